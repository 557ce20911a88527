#!/usr/bin/env bash
# Unpacks every AAR the build copied into target/aars, puts its classes (classes.jar, libs/*.jar) into
# target/classes, then runs Debian's aapt on the app's resources and on every AAR's res/: writes R classes
# for the app (package com.belvefen.youradio) and for each library package, a resources apk, and the
# Robolectric test config that points at them. Called by the build with the target folder as its argument.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-classes/com/android/tools"
for file in "$target"/aars/*.aar; do
  dir=${file%.aar}
  [ "$dir/.unpacked" -nt "$file" ] && continue
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$file" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  touch "$dir/.unpacked"
done
args=() packages=()
for aar in "$target"/aars/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  # The old support libraries are there for their classes alone (the sliding panel calls them); their
  # resources clash with androidx core's.
  case $package in android.support.*) continue ;; esac
  packages+=("$package")
  [ -d "$aar/res" ] || continue
  # aapt v1 takes no <id name="x"/> in values: write it as an item.
  { grep -rl '<id name=' "$aar/res" || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g'
  args+=(-S "$aar/res")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --custom-package com.belvefen.youradio \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.belvefen.youradio
PROPS
