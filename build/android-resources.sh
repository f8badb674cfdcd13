#!/bin/bash
# Puts the AARs' classes where javac, kotlinc and surefire see them, makes R and the resource apk with
# Debian's aapt, and writes the test config that Robolectric reads.  Called by Maven (generate-sources).
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r" "$target/android-test-config/com/android/tools"

unpack() { # aar, classes dir
    local work=$target/aar-unpacked/$(basename "$1" .aar)
    rm -rf "$work" && mkdir -p "$work" && unzip -q -o "$1" -d "$work"
    [ -f "$work/classes.jar" ] && unzip -q -o "$work/classes.jar" -d "$2" -x 'META-INF/*' || true
    for jar in "$work"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || true; done
    return 0
}

res_args=(-S "$base/src/main/res")
packages=me.telnozo.appui
for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
    work=$target/aar-unpacked/$(basename "$aar" .aar)
    [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ] && res_args+=(-S "$work/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
for aar in "$target"/aars/test/*.aar; do
    unpack "$aar" "$target/test-aar-classes"
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" \
    --custom-package net.dalvitor.fishing --extra-packages "$packages" \
    -F "$target/resources.ap_"

cat > "$target/android-test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=net.dalvitor.fishing
EOF
