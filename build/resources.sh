#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies, compiles the app's
# resources with aapt into R.java and a resource package for Robolectric, and makes the stand-in
# server's key, truststore and hosts file under target/stub.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar $T/stub

# Each AAR: its classes go onto the class path, its res/ into aapt.
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../aars/$name.aar")
    [ -f "$dir/classes.jar" ] && (cd $T/classes && jar xf "../aar/$name/classes.jar")
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" \
  -J $T/generated-sources/r --custom-package com.selrerio.smc \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.drawerlayout:androidx.recyclerview \
  -F $T/resources.ap_

mkdir -p $T/assets
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=com.selrerio.smc
PROPS

# The stand-in server's names all lead to this machine.
echo "127.0.0.1 localhost api.example api.coinhub.example api.service.example play.google.com chart.googleapis.com $(hostname)" > $T/stub/hosts
if [ ! -f $T/stub/trust.p12 ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
    -ext SAN=dns:api.example,dns:api.coinhub.example,dns:api.service.example,dns:play.google.com,dns:chart.googleapis.com \
    -keystore $T/stub/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore $T/stub/server.p12 -storepass changeit -file $T/stub/stub.cer
  keytool -importcert -noprompt -alias stub -file $T/stub/stub.cer \
    -keystore $T/stub/trust.p12 -storetype PKCS12 -storepass changeit
fi
