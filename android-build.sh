#!/bin/bash
# Does for Maven what Gradle's Android plugin would: unpacks the AARs that Maven copied into
# target/, builds R and the resource apk with aapt, and writes Robolectric's test config.
set -e
t=target b=node_modules/react-native-bootsplash/android/src/main
rm -rf $t/res $t/r $t/aars && mkdir -p $t/aars $t/r/com/zoontek/rnbootsplash $t/test-classes/com/android/tools
cp -r $b/res $t/res && rm -r $t/res/values/public.xml $t/res/values-v3[01]
S="-S src/main/res -S $t/res" P=com.zoontek.rnbootsplash
unpack() { # aar, classes dir
  d=$t/aars/$(basename $1 .aar) && unzip -qo $1 -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -e $j ] && unzip -qo $j -d $2; done
  if [ -d $d/res ]; then S="$S -S $d/res" P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); fi
}
for a in $t/aar/*.aar; do unpack $a $t/classes; done
for a in $t/test-aar/*.aar; do unpack $a $t/test-classes; done
sed -i '/<attr name="android:lStar"\/>/d; s/<id name=/<item type="id" name=/g' $t/aars/*/res/values/values.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/resources.apk --extra-packages $P
sed -i "s/^\( *public static final int ColorStateListItem_\)lStar\( *=.*\)/&\n\1android_lStar\2/" $(grep -rl ColorStateListItem_lStar $t/r)
echo 'package com.zoontek.rnbootsplash; public final class BuildConfig {
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false; }' > $t/r/com/zoontek/rnbootsplash/BuildConfig.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dormevan.tfm3\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
