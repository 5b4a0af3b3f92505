#!/usr/bin/env bash
# Android's part of the build, which Maven has no plugin for: unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class path (androidx.test ones, which only the tests use, on
# the test class path), runs aapt over the app's, the stubs' and the AARs' resources (R classes and
# target/resources.ap_), and writes the config by which Robolectric finds the app.
set -euo pipefail
base=$1 target=$2 framework=$3
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

res=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && res+=(-S "$base/stubs/res")
# Files outside the app's package read R of their own package.
packages=org.cyvirix.libnativemanager:org.cyvirix.lib_batmobi:org.cyvirix.lib_mobpower
packages+=:brayden.best.libcamera:brayden.best.libpipcamera
for aar in "$target"/aars/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    case $(basename "$aar") in
        androidx.test*) classes=$target/test-classes ;;
        *) classes=$target/classes
           [ -d "$dir/res" ] && res+=(-S "$dir/res")
           packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1) ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" -A "$base/src/main/assets" \
    "${res[@]}" -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.seltezo.funnycamera
PROPS
