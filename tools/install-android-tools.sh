#!/usr/bin/env bash
# One-time machine setup (CI runs this before mvn). Debian packages only, no Android SDK.
set -euo pipefail
export DEBIAN_FRONTEND=noninteractive
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -q
  apt-get install -y -q aapt android-framework-res unzip
fi
