#!/bin/sh
# Remakes the places database asset src/main/assets/databases/adac.sqlite.00 from
# src/main/sql/adac.sql with python3's sqlite3 (rollback journal, user_version 0).
# Run from the repository root: sh src/main/sql/make-db.sh
set -e
cd "$(dirname "$0")/../../.."
out=src/main/assets/databases/adac.sqlite.00
mkdir -p src/main/assets/databases
rm -f "$out"
python3 -c '
import sqlite3, sys
db = sqlite3.connect(sys.argv[2])
db.executescript(open(sys.argv[1], encoding="utf-8").read())
db.commit()
db.execute("VACUUM")
db.close()
' src/main/sql/adac.sql "$out"
# The placeholder pictures beside it (img/<SUCHNUMMER>_<n>.jpg, thumbs/<SUCHNUMMER>.jpg, one per
# anzahlBilder) are plain solid-colour JPEGs, made once with ImageMagick, e.g.
#   convert -size 160x120 xc:'#4a7c3f' -strip src/main/assets/img/C1001_1.jpg
