#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs (Maven puts none on a class path), makes R with Debian's aapt v1
# and writes Robolectric's test_config.properties. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
# R packages of the app itself, beside the manifest's package
app_packages=$(grep -v '^#' build/r-packages | tr '\n' ':' | sed 's/:$//')
res_args=()
lib_packages=()
unpack() { # $1 = aar folder, $2 = class output
  for aar in "$t/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$t/aar/$1/$(basename "$aar" .aar)"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
          -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' \
          -e 's#"@id/#"@+id/#g'
      fi
      touch "$d"
    fi
    mkdir -p "$2"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$2"
    done
    if [ "$1" = main ] && [ -d "$d/res" ]; then
      res_args+=(-S "$d/res")
      lib_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    elif [ "$1" = main ]; then
      lib_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack main "$t/classes"
unpack test "$t/test-classes"
extra=$(printf '%s\n' "${lib_packages[@]}" | grep -v '^$' | sort -u | tr '\n' ':')
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "${extra}${app_packages}" \
  -F "$t/resources.ap_"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.orange.orangeetmoi
PROPS
