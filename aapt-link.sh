#!/bin/bash
# Usage: aapt-link.sh BASEDIR BUILDDIR MERGER_CLASSPATH   (run by maven-antrun-plugin in generate-sources)
# 1. unzip each AAR in BUILDDIR/aar-files to BUILDDIR/aars/<name>/
# 2. link app + AAR resources with Debian's aapt (v1) against the API-29 framework-res.apk:
#    (app manifest merged with the AARs' manifests first: BUILDDIR/aapt/AndroidManifest.xml)
#    BUILDDIR/generated-sources/r/**/R.java (app R + one R per AAR package whose R.txt is non-empty)
#    BUILDDIR/aapt/resources.ap_ (read by Robolectric via test_config.properties)
# 3. extract every AAR's classes.jar and libs/*.jar into BUILDDIR/classes (compile + test class path)
set -euo pipefail
BASE=$1; OUT=$2; MERGER_CP=$3
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then   # the one system prerequisite
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  else echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; fi
fi
xzip() { # xzip ZIP DIR
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qq -o "$1" -d "$2"
  else (cd "$2" && jar xf "$(realpath "$1")"); fi
}
rm -rf "$OUT/aars"
for a in "$OUT"/aar-files/*.aar; do xzip "$a" "$OUT/aars/$(basename "$a" .aar)"; done

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
MANIFEST=$OUT/aapt/AndroidManifest.xml; mkdir -p "$OUT/aapt"
libs=$(ls "$OUT"/aars/*/AndroidManifest.xml | paste -sd: -)
java -cp "$MERGER_CP" com.android.manifmerger.Merger --main "$BASE/src/main/AndroidManifest.xml" \
  --libs "$libs" --placeholder "applicationId=$APP_PKG" --remove-tools-declarations --log WARNING --out "$MANIFEST"
res=(-S "$BASE/src/main/res"); pkgs=()
for d in "$OUT"/aars/*/; do
  [ -d "${d}res" ] && res+=(-S "${d}res")
  if [ -s "${d}R.txt" ]; then   # the library's code uses R: give it its own R class
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res[@]}" "${assets[@]}" -I "$FW" \
  -J "$OUT/generated-sources/r" --extra-packages "$extra" \
  -F "$OUT/aapt/resources.ap_"

mkdir -p "$OUT/classes"
for j in "$OUT"/aars/*/classes.jar "$OUT"/aars/*/libs/*.jar; do [ -f "$j" ] && xzip "$j" "$OUT/classes"; done
exit 0
