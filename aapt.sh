#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied to
# target/aar, puts their classes into target/classes (those in target/test-aar into
# target/test-classes), and has Debian's aapt make the R classes of
# the app and of every library, and the resources package that Robolectric loads through
# com/android/tools/test_config.properties.
set -e
t=$PWD/target
mkdir -p "$t/classes/com/android/tools" "$t/generated-sources/r" "$t/test-classes"
for aar in "$t"/test-aar/*.aar; do
    unzip -qo "$aar" classes.jar -d "${aar%.aar}" && unzip -qo "${aar%.aar}/classes.jar" -d "$t/test-classes"
done
res=() packages=()
for aar in "$t"/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ]; then
        # Debian's aapt rejects <id name="x"/> in values files.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$d/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=top.elastic.ball.guess
END
