#!/bin/bash
# Run by Maven before compiling: unpacks the AARs it copied to target/aar (their classes into
# target/classes), links the app's and their resources with aapt into target/res.apk and R classes,
# and tells Robolectric where the apk and manifest are.
set -e
cd "$(dirname "$0")"
t=target; res=(-S src/main/res); pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}; rm -rf $d; unzip -qo $aar -d $d
  unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
mkdir -p $t/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $t/r -F $t/res.apk
javac -nowarn -d $t/classes $(find $t/r -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.talnora.harddrive\n' \
  $PWD/$t/res.apk $PWD/src/main/AndroidManifest.xml > $t/test-classes/com/android/tools/test_config.properties
