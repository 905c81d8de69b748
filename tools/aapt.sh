#!/bin/sh
# Unpacks each AAR (its classes go to target/classes), compiles src/main/res with every AAR's
# res/ through Debian's aapt into the resources apk, writes R for the app and each AAR package,
# and the test config through which Robolectric reads the apk.
set -e
out=target
rm -rf $out/aar
mkdir -p $out/aar $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=""
packages=""
for aar in $out/aars/*.aar; do
  dir=$out/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out/classes -x 'META-INF/*'; fi
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages="$packages:$package"
done
mkdir -p $out/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F $out/resources.ap_ -J $out/generated-sources/r --extra-packages "${packages#:}"
cat > $out/test-classes/com/android/tools/test_config.properties <<CONFIG
android_resource_apk=$(pwd)/$out/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/$out/assets
android_custom_package=com.daltenix.videomaker.mvmaster.videoly.statusmaker
CONFIG
