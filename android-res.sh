#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes where javac and surefire see them, and runs Debian's aapt once
# over the app's resources and every AAR's, which makes R for the app and each library and the
# resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

res=(-S src/main/res)
pkgs=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
rm -rf "$out/classes/META-INF"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" -A src/main/assets \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

# Robolectric's binary resource mode finds the app's resources through this file.
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_merged_assets=$PWD/src/main/assets
EOF
