#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class paths, res/ into the aapt run), then has
# Debian's aapt build R.java and the resource package that Robolectric reads.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
classes="$target/classes"; test_classes="$target/test-classes"; gen="$target/generated-sources/r"
mkdir -p "$classes" "$test_classes" "$gen" "$target/aar-res" "$target/test-config/com/android/tools"
res_args=(-S "$root/src/main/res"); packages=()
unpack() { # aar, class folder
    local dir="$target/aar-res/$(basename "$1" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$1" -d "$dir" -x 'jni/*' || [ $? -eq 11 ]
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }; done
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$classes"; done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$test_classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$gen" -F "$target/resources.apk"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.dataoke.shoppingguide.app540791
PROPS
