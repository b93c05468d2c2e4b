#!/usr/bin/env bash
# Run by pom.xml before compiling: unpacks the AARs that Maven copied into target/, puts their
# classes beside the app's, has Debian's aapt make R from src/main/res and the AARs' resources,
# and tells Robolectric where the manifest and the packed resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-unpacked"
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
for aar in "$t"/aar/*.aar "$t"/aar-classes/*.aar "$t"/aar-test/*.aar; do
    dir=$t/aar-unpacked/$(basename "$(dirname "$aar")")-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    classes=$t/classes
    [[ $aar == */aar-test/* ]] && classes=$t/test-classes
    unzip -qo "$dir/classes.jar" -d "$classes"
    # Only the AARs under aar/ bring their resources; the support library's would clash.
    [[ $aar == */aar/* ]] || continue
    [[ -d $dir/res ]] && res+=(-S "$dir/res")
    [[ -s $dir/R.txt ]] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.cloud.soupanqi
PROPS
