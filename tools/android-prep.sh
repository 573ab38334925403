#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR into target/aars/main (compile+runtime scope) and target/aars/all (incl. test).
# Does what the Android Gradle plugin would do for a unit-test build:
#   1. unzip each AAR; its classes.jar and libs/*.jar -> target/classes (main AARs) or
#      target/test-classes (test-only AARs), so kotlinc, javac and surefire all see them;
#   2. one Debian aapt (v1) run over the app's res + every AAR's res -> target/android/resources.ap_
#      (binary resources + compiled manifest + assets, read by Robolectric) and R.java for the app
#      package AND every AAR package (--extra-packages), compiled into target/classes;
#   3. target/test-classes/com/android/tools/test_config.properties, the file through which
#      Robolectric finds manifest, resources apk, assets and package (as with AGP).
# Needs: bash, unzip, python3, aapt and android-framework-res (Debian), javap/javac (JDK).
# usage: android-prep.sh <basedir> <android package> <android-all jar>
set -euo pipefail
BASE=$1; PKG=$2; ANDROID_ALL=$3
T=$BASE/target
OUT=$T/android
FW=/usr/share/android-framework-res/framework-res.apk
JAVA_BIN=${JAVA_HOME:+$JAVA_HOME/bin/}
command -v aapt >/dev/null || { echo "android-prep: aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-prep: $FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$OUT" "$T/classes" "$T/test-classes"; mkdir -p "$OUT"/{aar,res,rjava,fwext/res/values,assets} "$T/classes" "$T/test-classes"

# ---- 1. unzip AARs, classes onto the class path ------------------------------------------
for f in "$T"/aars/all/*.aar; do
  n=$(basename "$f" .aar)
  d=$OUT/aar/$n
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ -f "$T/aars/main/$n.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest" || [ $? -eq 1 ]; fi   # 1: warnings (an empty classes.jar)
  done
done
# a module-info.class at the root would turn the output dir into a named module
rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions" "$T/test-classes/module-info.class" "$T/test-classes/META-INF/versions"

# ---- 2a. framework-ext.apk: the public android: resources of the android-all we run on that
# Debian's framework-res (Android 10) lacks (e.g. attr/lStar, color/system_neutral1_600), with
# their real ids. aapt takes it as a 2nd -I, so AAR resources that name them link. ----------
aapt dump resources "$FW" 2>/dev/null | grep -oE 'spec resource 0x[0-9a-f]+ android:[a-z]+/[A-Za-z0-9_.]+' \
  | sed -E 's#.*android:##; s#\.#_#g' | sort -u > "$OUT/fwext/have.txt"
for ty in attr color dimen string integer bool drawable id; do
  "${JAVA_BIN}javap" -cp "$ANDROID_ALL" -constants "android.R\$$ty" | grep -oE 'int [A-Za-z0-9_]+ = -?[0-9]+' \
    | awk -v t=$ty '{print t "/" $2, $4}'
done | sort > "$OUT/fwext/all.txt"
awk 'NR==FNR{h[$1]=1;next} !($1 in h)' "$OUT/fwext/have.txt" "$OUT/fwext/all.txt" | tr '/' ' ' > "$OUT/fwext/missing.txt"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  while read -r t n id; do case $t in
    attr) echo "<attr name=\"$n\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>" ;;
    color|drawable) echo "<$t name=\"$n\">#ff808080</$t>" ;;
    dimen) echo "<dimen name=\"$n\">0dp</dimen>" ;;
    string) echo "<string name=\"$n\">$n</string>" ;;
    integer) echo "<integer name=\"$n\">0</integer>" ;;
    bool) echo "<bool name=\"$n\">false</bool>" ;;
    id) echo "<item type=\"id\" name=\"$n\"/>" ;;
  esac; done < "$OUT/fwext/missing.txt"
  echo '</resources>'; } > "$OUT/fwext/res/values/values.xml"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  while read -r t n id; do printf '<public type="%s" name="%s" id="0x%08x"/>\n' "$t" "$n" "$id"; done < "$OUT/fwext/missing.txt"
  echo '</resources>'; } > "$OUT/fwext/res/values/public.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$OUT/fwext/AndroidManifest.xml"
aapt package -f -x -M "$OUT/fwext/AndroidManifest.xml" -S "$OUT/fwext/res" -F "$OUT/fwext/framework-ext.apk"

# ---- 2b. stage AAR res (aapt v1 does not know the <id name=".."/> shorthand) --------------
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$OUT"/aar/*; do
  n=$(basename "$d")
  p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case "$p" in *.anchor) ;; *) PKGS+=("$p") ;; esac      # KMP root AARs: no code, no res
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$OUT/res/$n"
    RES_ARGS+=(-S "$OUT/res/$n")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"
done
find "$OUT/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
python3 "$BASE/tools/fix-aar-res.py" "$OUT/res"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
# merged manifest: app + every AAR's <application> children (InitializationProvider,
# ui-test-manifest's ComponentActivity, ...), as AGP would give Robolectric
python3 "$BASE/tools/merge-manifests.py" "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml" "$OUT"/aar/*/AndroidManifest.xml

# ---- 2c. link everything -> resources.ap_ + R.java for every package ---------------------
# + the R packages the app's code names (import X.R, or a bare R.<type> in package X): same ids
while read -r p; do [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p"); done < <( {
  grep -rhoE '^import [A-Za-z0-9_.]+\.R;?[[:space:]]*$' "$BASE/src/main/java" | sed -E 's/^import //; s/\.R;?[[:space:]]*$//'
  grep -rlE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.' "$BASE/src/main/java" | xargs -r grep -LE '^import [A-Za-z0-9_.]+\.R;?[[:space:]]*$' \
    | xargs -r grep -hm1 -oE '^package [A-Za-z0-9_.]+' | sed 's/^package //'
} | grep -v '^android' | sort -u)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f --auto-add-overlay -m -J "$OUT/rjava" \
  -M "$OUT/AndroidManifest.xml" "${RES_ARGS[@]}" -A "$OUT/assets" \
  -I "$FW" -I "$OUT/fwext/framework-ext.apk" \
  --extra-packages "$EXTRA" --custom-package "$PKG" \
  -F "$OUT/resources.ap_" 2> >(grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' -e '^$' >&2)
"${JAVA_BIN}javac" -nowarn -encoding UTF-8 -d "$T/classes" $(find "$OUT/rjava" -name R.java)

# ---- the parcelize compiler plugin, relocated for the unshaded compiler ----------------------
python3 "$BASE/tools/relocate-plugin.py" "$T/kotlin-plugins/parcelize-compiler-embeddable.jar" "$T/kotlin-plugins/parcelize-compiler-plugin.jar"

# what the classes folder holds before the app is compiled (tools/bring-in.py drops the rest)
(cd "$T/classes" && find . -type f) > "$OUT/prep-classes.txt"

# ---- 3. tell Robolectric where things are --------------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF
echo "android-prep: ${#PKGS[@]} R packages, $(ls "$OUT/res" | wc -l) AAR res dirs, $(du -h "$OUT/resources.ap_" | cut -f1) resources.ap_"
