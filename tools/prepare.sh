#!/bin/bash
# Runs in generate-sources. Copies src/main/java, less what excluded-sources.txt leaves out, and stubs/
# into target/src; has Debian's aapt build the R classes (the app's, the toolkit's and each AAR's) and
# the resource package from src/main/res and the AARs' res; and tells Robolectric where both are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
rm -rf target/src target/generated-sources/r
mkdir -p target/src target/generated-sources/r target/test-classes/com/android/tools

sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' excluded-sources.txt > target/excluded.lst
(cd src/main/java && find . -type f -printf '%P\n') | grep -v -x -F -f target/excluded.lst \
    | tar -C src/main/java -cf - -T - | tar -C target/src -xf -
tar -C stubs -cf - --exclude=server . | tar -C target/src -xf -

aars=android-libs/target/aars
res_args=() packages=com.telvinia.snaptoolkit
for d in "$aars"/*/; do
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    [ -s "$d/R.txt" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets --auto-add-overlay --extra-packages "$packages" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
android_custom_package=com.telvinia.snapbillingv2
PROPS
