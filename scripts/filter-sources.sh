#!/usr/bin/env bash
# Copies src/main/java to <build dir>/filtered-src less the files that build-excludes.txt lists
# (one path under src/main/java per line; '#' starts a comment). The Kotlin plugin takes no
# excludes, so both compilers read this copy.
# Usage: filter-sources.sh <project basedir> <build directory>
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
OUT=$2/filtered-src
rm -rf "$OUT" && mkdir -p "$OUT"
cp -a "$BASE/src/main/java/." "$OUT/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/build-excludes.txt" | while read -r f; do
  [ -n "$f" ] || continue
  [ -e "$OUT/$f" ] || { echo "filter-sources: $f is not in src/main/java" >&2; exit 1; }
  rm -f "$OUT/$f"
done
