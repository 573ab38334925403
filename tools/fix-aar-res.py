#!/usr/bin/env python3
"""Rewrites staged AAR resources into what Debian's aapt (v1) accepts: aapt2's <macro>s are
inlined where @macro/ names them, an attr named twice in one <declare-styleable> is kept once, android:
attrs lose their format, percent dimens become fraction items, and layouts' forward @id/ references become @+id/.
usage: fix-aar-res.py RES_DIR..."""
import os, re, sys

files = [os.path.join(d, f) for top in sys.argv[1:] for d, _, fs in os.walk(top) for f in fs if f.endswith(".xml")]
macro = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
macros = {}
for p in files:
    macros.update(dict(macro.findall(open(p, encoding="utf-8").read())))
for _ in range(5):
    macros = {k: re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}

def dedup(block):
    seen = set()
    def keep(m):
        if m.group(1) in seen: return ""
        seen.add(m.group(1)); return m.group(0)
    return re.sub(r'<attr(?:\s+format="[^"]*")?\s+name="([^"]+)"[^>]*?/>', keep, block.group(0))

for p in files:
    s = open(p, encoding="utf-8").read()
    t = macro.sub("", s)
    t = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)).strip(), t)
    t = re.sub(r"<declare-styleable.*?</declare-styleable>", dedup, t, flags=re.S)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    if "/layout" in p: t = t.replace('"@id/', '"@+id/')
    if t != s: open(p, "w", encoding="utf-8").write(t)
