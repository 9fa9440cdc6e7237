#!/bin/sh
# Unpack the AARs that maven-dependency-plugin copied (and Jetify rewrote) to target/aars, put their
# classes on the class path (target/classes), then run Debian's aapt (v1) over the app's and the
# AARs' resources: R.java for every package + target/resources.ap_ for Robolectric.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk   # API 29
mkdir -p $T/classes $T/generated-sources/r
RES="" PKGS=""
for a in $T/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d"/res ] && [ -n "$(ls -A "$d"/res)" ]; then
    P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)
    PKGS="$PKGS:$P"
    RES="$RES -S $d/res"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S src/main/res $RES -I $FW \
  --extra-packages "${PKGS#:}" -J $T/generated-sources/r -F $T/resources.ap_ \
  > $T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }
