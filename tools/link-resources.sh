#!/bin/bash
# Unpacks the classes of every AAR onto the class path and links all resources with aapt.
set -e
T=target
rm -rf $T/classes; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(-S src/main/res); P=()
for f in $T/aar/*.aar; do rm -rf ${f%.aar}; mkdir -p ${f%.aar}; (cd ${f%.aar} && unzip -qo ../$(basename $f)); done
for d in $T/aar/*/; do d=${d%/}
  # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*' && { unzip -qo ../../$d/classes.jar 'META-INF/*.kotlin_module' 2>/dev/null || true; })
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j" -x 'META-INF/*'); done
  if [ -d $d/res ]; then
    sed -i -e '/<attr name="android:lStar"\/>/d' -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' $d/res/values*/*.xml 2>/dev/null || true
    S+=(-S $d/res)
  fi
  pkg=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  # androidx.savedstate.ktx keeps the R class the tree holds (src/main/java/androidx/savedstate/ktx/R.java)
  [ -n "$pkg" ] && [ "$pkg" != androidx.savedstate.ktx ] && P+=($pkg)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" \
  --extra-packages $(IFS=:; echo "${P[*]}") -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
grep -rl 'ColorStateListItem_lStar' $T/generated-sources/r | xargs -r sed -i 's/\(public static final int ColorStateListItem_lStar = \([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \2;/'
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.talmetor.app123486
P
