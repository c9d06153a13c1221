#!/usr/bin/env bash
# Unpacks the Android libraries (.aar) that Maven copied to target/aar, puts their classes on the
# class path (target/classes), builds the resource apk with Debian's aapt and generates R for the
# app and for each library package, and tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    # Debian's aapt (v1) knows neither <macro> nor <id name=.../> in values files, nor a format
    # given again to a framework attribute, and it wants @+id where a layout names an id first.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -e '/<macro /d' \
        -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' -e 's/format="[^"]*" name="android:/name="android:/g'
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
    fi
  fi
  (cd $T/classes && unzip -q -o "$d/classes.jar" -x 'META-INF/*' || true)
  for j in "$d"/libs/*.jar; do [ ! -f "$j" ] || (cd $T/classes && unzip -q -o "$j" -x 'META-INF/*' || true); done
  if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# Robolectric's own Android test libraries go on the test class path only.
for aar in $T/aar-test/*.aar; do
  unzip -q -o -p "$aar" classes.jar > $T/test-lib.jar && (cd $T/test-classes && unzip -q -o $T/test-lib.jar -x 'META-INF/*' || true)
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.talbevio
PROPS
