#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res into aapt), then makes R and the
# resource package with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
target="$1"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    case "$(basename "$dir")" in
      monitor) unzip -qo "$dir/classes.jar" -d "$target/test-classes"  ;;
      *) unzip -qo "$dir/classes.jar" -d "$target/classes"  ;;
    esac
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# The packages whose files use R without importing it get the same R.
packages+=(com.elrovio.album com.elrovio.camera com.elrovio.discover com.elrovio.edit com.elrovio.material
  com.elrovio.setting com.elrovio.share)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" ${assets[@]+"${assets[@]}"} \
  --extra-packages "$extra" -I "$framework" -F "$target/resources.ap_"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=${target#$PWD/}/resources.ap_
android_merged_manifest=src/main/AndroidManifest.xml
android_custom_package=com.elrovio.pomelo
PROPS
