#!/usr/bin/env bash
# Build step run by Maven (generate-sources):
#  1. unpacks each AAR that Maven copied to target/aar-files: classes.jar (and libs/*.jar) into
#     target/aar-classes, res/ into target/aar/<name>/res;
#  2. runs Debian's aapt over src/main/res and the libraries' res: R.java for the app and for every
#     library package with symbols (R.txt), and the resource package target/app.ap_;
#  3. writes Robolectric's test_config.properties, pointing it at that package;
#  4. copies the sources named in build.list into target/listed-sources.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$root/target}"
list="${2:-$root/build.list}"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/aar-classes"

libs=()
resargs=()
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$t/aar/$n"
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f")
    [ -f "$d/classes.jar" ] && (cd "$t/aar-classes" && unzip -qo "$d/classes.jar" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true)
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$t/aar-classes" && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true); done
    # aapt 1 can't read these: constraintlayout's android: attrs with a format, splashscreen's values-v31
    case "$n" in
      constraintlayout-*) sed -i -E 's/<attr format="[^"]*" (name="android:[A-Za-z_]+")/<attr \1/g' "$d"/res/values/values.xml ;;
      core-splashscreen-*) rm -rf "$d"/res/values-v31 ;;
    esac
    # and <id name=".."/> in values (aapt 1 wants <item type="id">)
    [ -d "$d/res/values" ] && sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' "$d"/res/values/*.xml
    touch "$d/.done"
  fi
  # Kotlin finds the libraries' top-level functions (viewModels, flowWithLifecycle...) through META-INF/*.kotlin_module
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.kmod" ]; then
    (cd "$t/aar-classes" && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
    touch "$d/.kmod"
  fi
  if [ -s "$d/R.txt" ] && [[ "$n" != core-1.6.1 ]]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//')
    libs+=("$p=$d/R.txt")
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
done

gen="$t/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$t/classes"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resargs[@]}" \
  -I "$fw" -J "$gen" -F "$t/app.ap_"
python3 "$root/build-tools/lib_r.py" "$gen/gps/speedometer/gpsspeedometer/odometer/R.java" "$gen" "${libs[@]}"
javac -nowarn -d "$t/classes" $(find "$gen" -name R.java)

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=gps.speedometer.gpsspeedometer.odometer
PROPS

src="$t/listed-sources"
rm -rf "$src"; mkdir -p "$src"
(cd "$root/src/main/java" && { grep -v -e '^\s*#' -e '^\s*$' "$list" || true; } | xargs -r cp --parents -t "$src")
if [ -d "$root/stubs" ]; then cp -r "$root/stubs/." "$src/"; fi
