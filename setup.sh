#!/usr/bin/env bash
# Installs what the build and the tests need on this machine: Debian's aidl, aapt and the
# framework resources, and the getprop stand-in at the device's path.
set -e
cd "$(dirname "$0")"
if ! command -v aidl >/dev/null || ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    apt-get install -y -qq aidl aapt android-framework-res
fi
install -D -m 755 stubs/getprop /system/bin/getprop
mkdir -p /data/property
