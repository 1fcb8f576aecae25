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
[ ! -d stubs ] || tar -C stubs -cf - . | tar -C target/src -xf -

aars=android-libs/target/aars
res_args=() packages=com.telvinia.snaptoolkit
for d in "$aars"/*/; do
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    [ -s "$d/R.txt" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets --auto-add-overlay --extra-packages "$packages" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_

# The one setting that points every server the code names at this machine: a hosts file that maps each
# host named in the sources to 127.0.0.1 (surefire's -Djdk.net.hosts.file; no other name resolves), and
# a certificate for those names, held by the stand-in server (stubs/server) and trusted by the JVM.
grep -rhoE '"https?://[^"/:]+' src/main/java | sed 's|.*//||' | sort -u > target/hosts.lst
sed 's/^/127.0.0.1 /' target/hosts.lst > target/hosts
echo '127.0.0.1 localhost' >> target/hosts
if [ ! -f target/stub-tls.p12 ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -dname CN=localhost -validity 3650 \
        -ext "SAN=dns:localhost,ip:127.0.0.1,$(sed 's/^/dns:/' target/hosts.lst | paste -sd,)" \
        -keystore target/stub-tls.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
    keytool -exportcert -alias stub -keystore target/stub-tls.p12 -storepass changeit -rfc -file target/stub.pem >/dev/null 2>&1
    keytool -importcert -noprompt -alias stub -file target/stub.pem -keystore target/stub-trust.p12 \
        -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
android_custom_package=com.telvinia.snapbillingv2
PROPS
