#!/usr/bin/env python3
"""Writes R.java for each library package, holding just the symbols of its R.txt with the values
that aapt gave them in the app's R.java (aapt 1's --extra-packages would copy every symbol to each).
Usage: lib_r.py APP_R_JAVA OUT_DIR PACKAGE=R.txt ..."""
import os, re, sys

app_r, out = sys.argv[1], sys.argv[2]
values = {}  # (type, name) -> java declaration text
kind = None
text = open(app_r).read()
for m in re.finditer(r'public static final class (\w+) \{|public static final (int(?:\[\])?) (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', text):
    if m.group(1):
        kind = m.group(1)
    else:
        values[(kind, m.group(3))] = (m.group(2), ' '.join(m.group(4).split()))

for arg in sys.argv[3:]:
    pkg, rtxt = arg.split('=', 1)
    by_type = {}
    for line in open(rtxt):
        parts = line.split()
        if len(parts) >= 3 and (parts[1], parts[2]) in values:
            by_type.setdefault(parts[1], []).append(parts[2])
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n')
        for t, names in by_type.items():
            f.write(f'    public static final class {t} {{\n')
            for n in dict.fromkeys(names):
                jt, v = values[(t, n)]
                f.write(f'        public static final {jt} {n} = {v};\n')
            f.write('    }\n')
        f.write('}\n')
