#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): unpacks the AARs, links the resources with aapt and
writes Robolectric's test_config.properties.

usage: resources.py <project dir> <build dir> <framework-res.apk>

- target/aars/main/*.aar -> target/aar/<name>/, their classes.jar and libs/*.jar into target/classes;
  target/aars/test/*.aar -> their classes into target/test-classes.
- public.xml: every resource that src/main/res defines is pinned to the id the checked-in R classes give it,
  so that those R classes stay the project's R classes (aapt's R.java for the project's own packages is deleted).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

project, build, framework = sys.argv[1:4]
RES = os.path.join(project, 'src/main/res')
MANIFEST = os.path.join(project, 'src/main/AndroidManifest.xml')
ASSETS = os.path.join(project, 'src/main/assets')
GEN = os.path.join(build, 'generated-sources/aapt')
OWN = 'com/melrelix'
FREE_TYPE_IDS = {'animator': 0x02, 'bool': 0x05, 'integer': 0x0a, 'interpolator': 0x0b, 'plurals': 0x0e, 'raw': 0x0f,
                 'font': 0x12, 'anim': 0x14, 'fraction': 0x15, 'menu': 0x16, 'transition': 0x17}


def unpack(aar_dir, classes_dir):
    out = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        dest = os.path.join(build, 'aar', os.path.basename(aar)[:-4])
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs/*.jar')):
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes_dir, [n for n in z.namelist() if n.endswith('.class')
                                                   or n.endswith('.kotlin_module')])
            for xml in glob.glob(os.path.join(dest, 'res/values*/*.xml')):
                text = open(xml, encoding='utf-8').read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                fixed = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                               lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), fixed)
                if fixed != text:
                    open(xml, 'w', encoding='utf-8').write(fixed)
        out.append(dest)
    return out


def r_ids():
    """{(type, field): id} from the checked-in R classes."""
    ids = {}
    for f in glob.glob(os.path.join(project, 'src/main/java', OWN, '**/R.java'), recursive=True):
        typ = None
        for line in open(f, encoding='utf-8'):
            m = re.search(r'class (\w+)', line)
            if m and m.group(1) != 'R':
                typ = m.group(1)
            m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
            if m and typ and typ != 'styleable':
                ids[(typ, m.group(1))] = int(m.group(2), 0)
    return ids


VALUE_TYPES = {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}


def defined(res_dir):
    """[(type, name)] that a res folder defines, in a stable order."""
    found = []
    for sub in sorted(os.listdir(res_dir)) if os.path.isdir(res_dir) else []:
        typ = sub.split('-')[0]
        for f in sorted(glob.glob(os.path.join(res_dir, sub, '*'))):
            if typ == 'values':
                text = open(f, encoding='utf-8').read()
                text = re.sub(r'<declare-styleable.*?</declare-styleable>',
                              lambda m: ''.join(re.findall(r'<attr name="(?!android:)[^"]+"[^>]*format=[^>]*>',
                                                           m.group(0))), text, flags=re.S)
                for tag, attrs in re.findall(r'<([\w-]+)\s+([^>]*?)/?>', text):
                    name = re.search(r'\bname="([^"]+)"', attrs)
                    if not name or tag in ('public', 'resources', 'declare-styleable', 'enum', 'flag'):
                        continue
                    if tag == 'item':
                        t = re.search(r'\btype="([^"]+)"', attrs)
                        if not t:
                            continue
                        tag = t.group(1)
                    found.append((VALUE_TYPES.get(tag, tag), name.group(1)))
            else:
                found.append((typ, os.path.basename(f).split('.')[0]))
                if f.endswith('.xml'):
                    found += [('id', n) for n in re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read())]
    return list(dict.fromkeys(found))


def write_public(res_copy, lib_res):
    ids = r_ids()
    pins = {}
    for typ, name in defined(res_copy):
        rid = ids.get((typ, name.replace('.', '_')))
        if rid is not None:
            pins[(typ, name)] = rid
    # every other type the libraries bring gets a fixed type id too, so that aapt keeps attr at 0x04
    fixed_types = {t: i >> 16 & 0xff for (t, _), i in ids.items()}
    pinned_types = {t for t, _ in pins}
    for typ, name in [r for d in lib_res for r in defined(d)]:
        if typ in pinned_types:
            continue
        if typ in fixed_types:
            entry = max([i & 0xffff for (t, _), i in ids.items() if t == typ]) + 1
            pins[(typ, name)] = 0x7f000000 | fixed_types[typ] << 16 | entry
        else:
            pins[(typ, name)] = 0x7f000000 | FREE_TYPE_IDS[typ] << 16
        pinned_types.add(typ)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    lines += ['    <public type="%s" name="%s" id="0x%08x"/>' % (t, n, i) for (t, n), i in pins.items()]
    # ids that only layouts declare (@+id) must be defined in values to be public
    lines += ['    <item type="id" name="%s"/>' % n for t, n in pins if t == 'id']
    lines.append('</resources>')
    os.makedirs(os.path.join(res_copy, 'values'), exist_ok=True)
    open(os.path.join(res_copy, 'values/public.xml'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    classes = os.path.join(build, 'classes')
    test_classes = os.path.join(build, 'test-classes')
    main_aars = unpack(os.path.join(build, 'aars/main'), classes)
    unpack(os.path.join(build, 'aars/test'), test_classes)
    lib_res = [os.path.join(d, 'res') for d in main_aars if os.path.isdir(os.path.join(d, 'res'))]
    packages = []
    for d in main_aars:
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
        if m and os.path.isfile(os.path.join(d, 'R.txt')) and os.path.getsize(os.path.join(d, 'R.txt')):
            packages.append(m.group(1))

    res_copy = os.path.join(build, 'res')
    shutil.rmtree(res_copy, ignore_errors=True)
    if os.path.isdir(RES):
        shutil.copytree(RES, res_copy)
    else:
        os.makedirs(res_copy)
    write_public(res_copy, lib_res)

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    apk = os.path.join(build, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-m', '-M', MANIFEST,
           '-I', framework, '-S', res_copy]
    for d in lib_res:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['--extra-packages', ':'.join(packages), '-J', GEN, '-F', apk]
    subprocess.run(cmd, check=True)
    shutil.rmtree(os.path.join(GEN, OWN), ignore_errors=True)

    config = os.path.join(test_classes, 'com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    package = re.search(r'package="([^"]+)"', open(MANIFEST, encoding='utf-8').read()).group(1)
    open(config, 'w', encoding='utf-8').write(
        'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
        % (MANIFEST, ASSETS, apk, package))


main()
