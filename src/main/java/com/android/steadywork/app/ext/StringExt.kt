/*
 * String helpers for display and checks: digit grouping, country-name lookup, URL and file-suffix
 * handling, and email and HTML pattern tests.
 */
package com.android.steadywork.app.ext

import android.content.Context

import com.android.steadywork.app.getAppViewModel

//把字符串每隔3个字符添加一个空格的方法
fun String.addSpaceEvery3Chars(): String {
    return this.foldIndexed(StringBuilder()) { index, acc, char ->
            acc.append(char)
            // A space follows every third character except at the end, so "1234567" becomes "123
            // 456 7".
            if ((index + 1) % 3 == 0 && index != lastIndex) acc.append(" ")
            acc
        }
        .toString()
}

fun String.getCountryName(context: Context):String{
    var countryName = ""
    val appViewModel = getAppViewModel()
    // The loop does not stop at a match, so the last country with this code wins. With no match,
    // the code itself is returned.
    for (country in appViewModel.countryList){
        if (country.countryCode == this){
            countryName = country.getName(context)
        }
    }
    return if (countryName.isNotEmpty()) countryName else this
}
fun String.getOriginalUrl(): String {
    var imgUrl = this
    if (imgUrl.isEmpty()){
        return ""
    }
    imgUrl = imgUrl.replaceFirst("t_", "")
    return imgUrl
}
fun String.getThumbnailUrl(): String {
    val imgUrl = this
    if (imgUrl.isEmpty()){
        return ""
    }
    return imgUrl
}
fun String.getFileSuffix(): String {
    val fileName = this
    if (!fileName.isNullOrEmpty() && fileName.contains(".")) {
        // The suffix keeps its dot: "a.tar.gz" gives ".gz".
        return fileName.substring(fileName.lastIndexOf("."))
    }
    return ""
}

val String.isEmail: Boolean get() = matches(Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$"))


fun String?.isHtml(): Boolean {
    if (this.isNullOrEmpty()) return false
    return this.matches(Regex(".*\\<[^>]+>.*", RegexOption.DOT_MATCHES_ALL))
}
