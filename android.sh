#!/usr/bin/env bash
# Build step run by Maven (antrun): unpacks the AARs that maven-dependency-plugin copied and puts
# their classes on the class path; for "main" also runs Debian's aapt once over the app's and the
# libraries' resources, so that R (the app's and each library's) and target/resources.ap_ agree.
set -euo pipefail
cd "$(dirname "$0")"
kind=$1
aars=target/aar/$kind
if [ "$kind" = main ]; then classes=target/classes; else classes=target/test-classes; fi
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] || {
  echo "android.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
}
mkdir -p "$classes"
res=() packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
[ "$kind" = main ] || exit 0
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} -J target/generated-sources/r -F target/resources.ap_
# Robolectric (binary resources) finds the manifest and resources through this file.
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.obs.answer.ola
EOT
