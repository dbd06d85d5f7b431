#!/usr/bin/env bash
# Build step run by maven-antrun in generate-sources (see pom.xml). Maven puts no AAR on a class
# path, so this unpacks each AAR that maven-dependency-plugin copied to target/aars, puts its
# classes into target/classes, makes R and target/resources.ap_ with Debian's aapt, writes
# Robolectric's test_config.properties, and makes the content stand-in's TLS key pair.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}" "${STUB_PASSWORD:?}"

mkdir -p "$TARGET/aar" "$TARGET/classes" "$TARGET/generated-sources/r"
res_args=()
packages=()
for aar in "$TARGET"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$TARGET/aar/$name"
    if [ ! -f "$dir/.unpacked" ]; then
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$TARGET/classes"
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$TARGET/classes"
        done
        if [ -d "$dir/res" ]; then
            # AAR resources are written for aapt2; three edits let aapt v1 read them.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
                -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#\(<attr name="android:[^"]*"\)[[:space:]]*format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*"[[:space:]]*name="android:#<attr name="android:#g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.unpacked"
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
    # The old support library runs for material-dialogs, but its resources are left out: androidx
    # brings the same names, and its R classes are made from those.
    case "$name" in
        com.android.support.*|android.arch.*) continue ;;
    esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$APP_PACKAGE" | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASEDIR/src/main/AndroidManifest.xml" \
    -S "$BASEDIR/src/main/res" "${res_args[@]}" \
    -I "$FRAMEWORK_RES" \
    -J "$TARGET/generated-sources/r" \
    -F "$TARGET/resources.ap_" \
    --extra-packages "$extra"

config="$TARGET/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS

# The stand-in server's key pair (never committed) and the trust store the test JVM is given.
if [ ! -f "$TARGET/stub-trust.p12" ]; then
    rm -f "$TARGET/stub-key.p12" "$TARGET/stub.cer"
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=api.example" -ext "SAN=dns:api.example,dns:content.example,dns:wallpapers.example" \
        -keystore "$TARGET/stub-key.p12" -storetype PKCS12 -storepass "$STUB_PASSWORD" -keypass "$STUB_PASSWORD"
    keytool -exportcert -alias stub -keystore "$TARGET/stub-key.p12" -storepass "$STUB_PASSWORD" \
        -file "$TARGET/stub.cer"
    keytool -importcert -noprompt -alias stub -file "$TARGET/stub.cer" \
        -keystore "$TARGET/stub-trust.p12" -storetype PKCS12 -storepass "$STUB_PASSWORD"
fi
