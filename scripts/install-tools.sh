#!/usr/bin/env bash
# Installs what the build needs beyond Java 17 and Maven: Debian's aapt and the Android framework
# resources (API 29) that aapt links against.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
