/*
 * Gson helpers that turn objects into JSON and JSON into beans, lists and maps. Some methods use
 * the shared static instance, some build a new default Gson per call, and the Expose variants
 * build one that skips fields without @Expose. The lenient helpers return an empty string or empty
 * list on missing or unsuitable input. The parserJson* and getNoteJsonString methods throw
 * RuntimeException instead when the input is empty, JSON null or the wrong shape. The overloads
 * that take a note first pull one top-level field out with getNoteJsonString and then parse that
 * fragment.
 */
package com.im.imsdk.gson;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {
	private static Gson gson = new Gson();

	private GsonUtil() {
	}

	/**
	 * 转成json
	 */
	public static String toJsonString(Object object) {
		// A null object yields an empty string rather than the text "null".
		String gsonString = "";
		if (object != null) {
			gsonString = new Gson().toJson(object);
		}
		return gsonString;
	}


	/**
	 * 仅将使用 @Expose 注解的变量转化为Json格式，若新类中的某些变量不希望生产json字符串中，则可以使用遮蔽符
	 */
	public static String toJsonExcludeFieldsWithoutExposeAnnotation(Object object) {
		// The filtering Gson is rebuilt on every call, and a null object is logged and yields an
		// empty string.
		String gsonString = "";
		if (object != null) {
			GsonBuilder builder = new GsonBuilder();
			Gson exposeGson = builder
					.excludeFieldsWithoutExposeAnnotation()
					.create();
			gsonString = exposeGson.toJson(object);
		} else {
			Log.e("toJsonString", "对象为空");
		}
		return gsonString;
	}

	/**
	 * 转成bean
	 * 用户表单域与JsonBean一一对应，不太复杂的json数据
	 */
	public static <T> T jsonToBean(String gsonString, Class<T> clazz) {
		T t = null;
		// Gson's fromJson returns null for a null or empty string, so the caller can get null back
		// here.
		if (gson != null) {
			// 传入json对象和对象类型,将json转成对象
			t = gson.fromJson(gsonString, clazz);
		}
		return t;
	}

	/**
	 * 仅将使用 @Expose 注解的变量转化为Bean对象，若新类中的某些变量不希望生产Bean对象中，则可以使用遮蔽符
	 */
	public static <T> T jsonToBeanExcludeFieldsWithoutExposeAnnotation(String jsonString, Class<T> clazz) {
		GsonBuilder builder = new GsonBuilder();
		// 不转换没有 @Expose 注解的字段
		Gson exposeGson = builder.excludeFieldsWithoutExposeAnnotation().create();

		T t = exposeGson.fromJson(jsonString, clazz);
		return t;
	}

	/**
	 * 转成list
	 * 泛型在编译期类型被擦除，因此逐个元素按传入的类进行转换
	 *
	 */
	public static <T> List<T> jsonToList(String gsonString, Class<T> cls) {


		List<T> list = new ArrayList<T>();
		// Null or empty input returns the empty mutable list without parsing.
		if (!TextUtils.isEmpty(gsonString)) {

			JsonArray jsonArray;
			try {
				JsonParser jsonParser=new JsonParser();
				JsonElement jsonElement = jsonParser.parse(gsonString);
				// Valid JSON that is not an array, such as "{}", also returns an empty list rather
				// than throwing.
				if (jsonElement==null || !jsonElement.isJsonArray()){

					return list;
				}

				jsonArray = jsonElement.getAsJsonArray();
			} catch (JsonParseException e) {
				Log.e("GsonUtil", "jsonToList: invalid json", e);
				return list;
			}

			// Each element is converted with the runtime Class, so "[{...},{...}]" with a bean
			// class gives a list of two beans.
			for (JsonElement jse:jsonArray) {
				T t=new Gson().fromJson(jse, cls);

				list.add(t);
			}
		}


		return list;
	}

	/**
	 * 转成list中有map的
	 */
	public static <T> List<Map<String, T>> jsonToListMaps(String gsonString) {
		List<Map<String, T>> list = null;
		if (gson != null) {
			// 根据Type来获取对象的类型
			Type type = new TypeToken<List<Map<String, T>>>() {
			}.getType();
			// 传入json对象和对象type类型,将json转成对象
			list = gson.fromJson(gsonString, type);
		}
		return list;
	}

	/**
	 * 转成map的
	 */
	public static <T> Map<String, T> jsonToMap(String gsonString) {
		Map<String, T> map = null;
		if (gson != null) {
			// 根据Type来获取对象的类型
			Type type = new TypeToken<Map<String, T>>() {
			}.getType();
			//传入json对象和对象type类型,将json转成对象
			map = gson.fromJson(gsonString, type);
		}
		return map;
	}

	/**
	 * 转成bean
	 */
	public static <T> T jsonToBean(String gsonString, TypeToken type) {
		T t = null;
		if (gson != null) {
			t = gson.fromJson(gsonString, type.getType());
		}
		return t;
	}

	/**
	 * 根据json进行对，某个字段进行解析，并转化成对象
	 * 注意：需要考虑json的鲁棒性，需要把字段值，若在json中不存在时，设置为空字符串或空值，否则字段则为null，这时，再用字段获取其name的json字符串则会报错
	 * @param note    跟标签
	 */
	public static <T> T parserJsonToArrayBean(String jsonStr, String note, Class<T> clazz) {
		// Example: jsonStr {"data":{"id":1}} with note "data" extracts {"id":1} and converts it to
		// clazz.
		String jsonString = getNoteJsonString(jsonStr, note);
		return parserJsonToArrayBean(jsonString, clazz);
	}

	/**
	 * 解析根据字段标签，获取其内容，即json
	 *
	 * @param note       标签
	 */
	public static String getNoteJsonString(String jsonString, String note) {
		// Both arguments are required, and either being null or empty throws before any parsing.
		if (TextUtils.isEmpty(jsonString)) {
			throw new RuntimeException("json字符串");
		}
		if (TextUtils.isEmpty(note)) {
			throw new RuntimeException("note标签不能为空");
		}

		JsonParser parser = new JsonParser();  //创建JSON解析器
		JsonElement element = parser.parse(jsonString);  //创建JsonElement对象,此JsonElement对应整个JSON字符串
		if (element.isJsonNull())
			throw new RuntimeException("得到的jsonElement对象为空");
		// getAsJsonObject throws IllegalStateException when the top level is an array or
		// primitive.
		JsonObject jose = element.getAsJsonObject();//将JsonElement转为JsonObject
		JsonElement jsonNoteNameElement = jose.get(note);
		// Only a missing key throws here; a key whose value is JSON null gives JsonNull, whose
		// toString is "null", and the next parse step then throws on it.
		if (jsonNoteNameElement == null)
			throw new RuntimeException("json中不存在note标签: " + note);
		// toString re-serialises the field's value so the callers can parse it again as a
		// standalone string.
		return jsonNoteNameElement.toString();
	}

	/**
	 * 进行解析，并将json解析成为一个bean
	 *
	 * @param jsonString json数据
	 * @param clazz      需要转成bean对象
	 */
	public static <T> T parserJsonToArrayBean(String jsonString, Class<T> clazz) {
		T t;

		if (TextUtils.isEmpty(jsonString)) {
			throw new RuntimeException("json字符串为空");
		}

		JsonParser parser = new JsonParser();  //创建JSON解析器
		JsonElement element = parser.parse(jsonString);  //创建JsonElement对象,此JsonElement对应整个JSON字符串
		if (element.isJsonNull())
			throw new RuntimeException("json字符串为空");

		// Only a JSON object is accepted; a top-level array is rejected despite the method name.
		if (element.isJsonObject()) {
			Gson qJson = new Gson();

			t = qJson.fromJson(element, clazz);
		} else {
			throw new RuntimeException("json不是一个对象");
		}
		return t;
	}




	/**
	 * Extracts the note field, then requires it to be an array.
	 */
	public static <T> List<T> parserJsonToArrayBeans(String jsonString, String note, Class<T> clazz) {
		return parserJsonToArrayBeans(getNoteJsonString(jsonString, note), clazz);
	}


	/**
	 * 进行解析，并将json解析成为一个List
	 * 注意@SerializedName注解
	 *
	 * @param jsonString json数据
	 * @param clazz      需要转成bean对象
	 */
	public static <T> List<T> parserJsonToArrayBeans(String jsonString, Class<T> clazz) {
		List<T> t = new ArrayList<T>();
		if (TextUtils.isEmpty(jsonString)) {
			throw new RuntimeException("json字符串为空");
		}

		JsonParser parser = new JsonParser();  //创建JSON解析器
		JsonElement element = parser.parse(jsonString);  //创建JsonElement对象,此JsonElement对应整个JSON字符串
		if (element.isJsonNull())
			throw new RuntimeException("得到的jsonElement对象为空");
		if (element.isJsonArray()) {
			JsonArray jsonArray = element.getAsJsonArray();
			// Each element is converted separately with clazz, so the list's element type is known
			// at runtime.
			for (JsonElement jse : jsonArray) {
				t.add(new Gson().fromJson(jse, clazz));
			}
		} else {
			throw new RuntimeException("json字符不是一个数组对象集合");
		}
		return t;
	}


}
