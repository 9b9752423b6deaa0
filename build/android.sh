#!/usr/bin/env bash
# Opens the AARs that Maven copied (their classes.jar and libs/*.jar join the output folder, so
# both compilers and the tests see them), then makes R with Debian's aapt: for the app, for each
# AAR's package and for the other R packages the code names, all with the same ids, compiled
# into the output folder when the resources changed; and the packaged resources that
# Robolectric reads.
# Usage: build/android.sh TARGET_DIR   (run from the project's root)
set -euo pipefail
out=$1
framework=/usr/share/android-framework-res/framework-res.apk
python3 build/open_aars.py "$out"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.android.steadywork
PROPS
if [ -f "$out/r.sum" ] && [ -f "$out/resources.ap_" ] && [ -f "$out/classes/com/android/steadywork/R.class" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml \
    $( [ -d src/main/assets ] && echo src/main/assets ) "$out/aars" -newer "$out/resources.ap_" | head -1)" ]; then
  exit 0  # the resources are as they were
fi
packages=(com.tencent.qcloud.tuikit.tuichat com.tencent.qcloud.tuikit.tuiconversation com.android.steadywork.email
  com.im.imsdk com.yz.fastimage com.base.baselib com.king.zxing)
res_args=(-S src/main/res)
# Debian's aapt 1 knows no res/navigation: the graphs go in as xml resources, and R.navigation
# (added below) gives their ids under the names the code uses.
rm -rf "$out/res-navigation"
if [ -d src/main/res/navigation ]; then
  mkdir -p "$out/res-navigation/xml"
  cp src/main/res/navigation/*.xml "$out/res-navigation/xml/"
  res_args+=(-S "$out/res-navigation")
fi
for aar in "$out"/aars/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  if [ -d "$aar/res" ]; then res_args+=(-S "$aar/res"); fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.android.steadywork | sort -u | paste -sd: -)
rm -rf "$out/r-src"
mkdir -p "$out/r-src"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I "$framework" -J "$out/r-src" --extra-packages "$extra" \
  --ignore-assets '!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:<dir>navigation' \
  -F "$out/resources.ap_"
if [ -d src/main/res/navigation ]; then
  python3 - "$out/r-src/com/android/steadywork/R.java" src/main/res/navigation/*.xml <<'PY'
import os, re, sys
path = sys.argv[1]
r = open(path).read()
xml = r[r.index('public static final class xml {'):]
fields = ''.join('        public static final int %s=%s;\n' % (n, re.search(r'int %s=(0x[0-9a-f]+);' % n, xml).group(1))
                 for n in (os.path.basename(f)[:-4] for f in sys.argv[2:]))
r = r[:r.rindex('}')] + '    public static final class navigation {\n' + fields + '    }\n}\n'
open(path, 'w').write(r)
PY
fi
# The AARs' R classes only extend the app's, which holds the same ids: their compiled code reads
# the fields at run time, where a subclass finds its superclass's static fields.
python3 build/thin_r.py "$out/r-src" com.android.steadywork "${packages[@]:0:7}"
sum=$( (find "$out/r-src" -name R.java | sort; cat "$out/r-src/com/android/steadywork/R.java") | md5sum)
if [ "$sum" != "$(cat "$out/r.sum" 2>/dev/null)" ] || [ ! -f "$out/classes/com/android/steadywork/R.class" ]; then
  find "$out/r-src" -name R.java > "$out/r-files.txt"
  javac -nowarn -encoding UTF-8 -d "$out/classes" @"$out/r-files.txt"
  echo "$sum" > "$out/r.sum"
fi
