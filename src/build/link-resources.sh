#!/usr/bin/env bash
# Unpacks the AARs, puts their classes into the build's classes and links the app's resources
# with theirs through Debian's aapt, generating R (final ids) and a resource APK for Robolectric.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=(butterknife)
for file in "$target"/aar-files/*.aar; do
  aar=$target/aar/$(basename "$file" .aar)/
  [ -d "$aar" ] || (mkdir -p "$aar" && cd "$aar" && unzip -qo "$file")
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null || true)
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    find "$aar"res -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$aar"res)
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=net.homesafe
PROPS
