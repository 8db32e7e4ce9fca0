#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes into target/classes, links the app's res/ and the AARs'
# res/ with Debian's aapt into R classes and target/resources.ap_, and tells Robolectric where they are.
# Argument: the file that maven-dependency-plugin wrote with the resolved AAR class path.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aars" "$target/generated-sources/r"

vlayout="$target/jetified/vlayout-1.2.40.aar"
if [ ! -f "$vlayout" ]; then
    mkdir -p "$target/jetified"
    java -cp "$target/jetifier/*" build/Jetify.java "$target/support-aar/vlayout-1.2.40.aar" "$vlayout"
fi

res_args=()
packages=()
for aar in $(tr ':' ' ' < "$1") "$vlayout"; do
    dir="$target/aars/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/classes" -x "META-INF/*" > /dev/null
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes" -x "META-INF/*" > /dev/null
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
EOF
