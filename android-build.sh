#!/bin/sh
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs:
#   sh android-build.sh <basedir> <build dir> <java.home> <framework-res.apk>
#   <build>/aar/main = runtime-scope AARs (the app's libraries), <build>/aar/test = all AARs (adds androidx.test ones)
set -eu
B=$1 T=$2 JH=$3 FW=$4
X=$T/aar-x
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/native"

unpack() { # <aar> <class dir>: the AAR's classes.jar (and libs/*.jar) go straight into the class dir; sets $n
  n=$(basename "$1" .aar)
  unzip -qo "$1" -d "$X/$n"
  for j in "$X/$n/classes.jar" "$X/$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}

# 1. app libraries -> target/classes; collect their res/ dirs and R packages
S="" P=""
for a in "$T"/aar/main/*.aar; do
  unpack "$a" "$T/classes"
  if [ -d "$X/$n/res" ]; then
    # aapt v1 does not know aapt2's shorthand <id name="x"/>
    find "$X/$n/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
    S="$S -S $X/$n/res"
  fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$n/AndroidManifest.xml" | head -n 1)"
done
# test-only AARs (androidx.test:monitor, espresso-idling-resource) -> target/test-classes
for a in "$T"/aar/test/*.aar; do
  [ -e "$T/aar/main/${a##*/}" ] || unpack "$a" "$T/test-classes"
done

# 2. aapt v1: app res first (wins), then the libraries' res; final-int R.java for the app and every
#    library package; binary resource apk (resources.arsc + compiled xml + raw files + manifest + assets)
A=""; [ -d "$B/src/main/assets" ] && A="-A $B/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $S $A -I "$FW" \
  --extra-packages "${P#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# 3. Robolectric build-system API (read from the test class path)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.syravio.remote.control.universal.foralldvd.dvdremote
PROPS

# 4. JNI library for System.loadLibrary("native-lib"); surefire puts target/native on java.library.path
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" \
  -o "$T/native/libnative-lib.so" "$B"/src/main/cpp/*.c
