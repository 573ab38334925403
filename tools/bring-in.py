#!/usr/bin/env python3
"""Developer tool: compiles the build and moves every first-commit file that fails into the
excluded list of its part (build/excluded/<part>.txt), until the rest compiles.
With --try FILE..., first takes those files out of the excluded lists (to bring them in).
usage: tools/bring-in.py [--try PATH...]   (paths relative to src/main/java)"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
EXC = os.path.join(ROOT, "build", "excluded")
SURVEY = os.path.join(ROOT, "..", "shared", "survey", "part_files.tsv")

def slug(part):
    return re.sub(r"[^a-z0-9]+", "-", part.split("(")[0].lower()).strip("-")[:40] or "other"

part_of = {}
if os.path.exists(SURVEY):
    for line in open(SURVEY, encoding="utf-8"):
        cols = line.rstrip("\n").split("\t")
        if len(cols) == 2: part_of[cols[1]] = slug(cols[0])

def lists():
    out = {}
    for f in sorted(os.listdir(EXC)):
        out[f[:-4]] = [l.strip() for l in open(os.path.join(EXC, f)) if l.strip()]
    return out

def save(d):
    for k, v in d.items():
        path = os.path.join(EXC, k + ".txt")
        if v: open(path, "w").write("\n".join(sorted(set(v))) + "\n")
        elif os.path.exists(path): os.remove(path)

def failing(log):
    bad = set()
    for m in re.finditer(r"^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))(?::|\s)", log, re.M):
        path = m.group(1)
        for base in (os.path.join(ROOT, "target", "src-main") + "/", os.path.join(ROOT, "src", "main", "java") + "/"):
            if path.startswith(base): bad.add(path[len(base):])
    return bad

args = sys.argv[1:]
if args[:1] == ["--try"]:
    want = set(args[1:])
    d = lists()
    save({k: [p for p in v if p not in want] for k, v in d.items()})
def stale():  # res or manifest changed since aapt last ran: run android-prep again
    apk = os.path.join(ROOT, "target", "android", "resources.ap_")
    if not os.path.exists(apk): return True
    t = os.path.getmtime(apk)
    main = os.path.join(ROOT, "src", "main")
    return any(os.path.getmtime(os.path.join(d, f)) > t for d, _, fs in os.walk(main) if "/java" not in d for f in fs)

def drop_app_classes():  # classes of files now excluded must not linger from an earlier round
    keep = os.path.join(ROOT, "target", "android", "prep-classes.txt")
    if not os.path.exists(keep): return
    keep = {l.strip()[2:] for l in open(keep)}
    top = os.path.join(ROOT, "target", "classes")
    for d, _, fs in os.walk(top):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), top)
            if rel not in keep: os.remove(os.path.join(d, f))

for rnd in range(1, 40):
    skip = [] if stale() else ["-Dexec.skip=true", "-Dmdep.skip=true"]
    if skip: drop_app_classes()
    r = subprocess.run(["mvn", "-B", "-o", "compile"] + skip, cwd=ROOT, capture_output=True, text=True)
    if r.returncode == 0:
        print(f"round {rnd}: compiles"); break
    bad = failing(r.stdout)
    if not bad:
        print(r.stdout[-4000:]); sys.exit(1)
    d = lists()
    for b in bad: d.setdefault(part_of.get(b, "other"), []).append(b)
    save(d)
    print(f"round {rnd}: {len(bad)} files out", flush=True)
