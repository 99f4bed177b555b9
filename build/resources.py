#!/usr/bin/env python3
"""Generates R for the app and every AAR package, and the resource apk that Robolectric loads.

One run of Debian's aapt over src/main/res and each AAR's res (a cleaned copy: aapt 10 does not read
some newer resource forms), then the test_config.properties that points Robolectric at the result.
Usage: resources.py <project dir> <build dir>
"""
import os, re, shutil, subprocess, sys

project, build = sys.argv[1], sys.argv[2]
framework = '/usr/share/android-framework-res/framework-res.apk'
aars = os.path.join(build, 'aars')
cleaned = os.path.join(build, 'aar-res')
manifest = os.path.join(project, 'src/main/AndroidManifest.xml')


def package_of(manifest_path):
    m = re.search(r'package="([^"]+)"', open(manifest_path, encoding='utf-8').read())
    return m.group(1) if m else None


def clean_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>([^<]*)</id>', r'<item type="id" name="\1">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    # inside declare-styleable, android: attributes may not be redefined with a format
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    # a dimen given as a percentage (material's m3_fab_corner_size) is a fraction to aapt 10
    text = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>', r'<item name="\1" type="fraction">\2%</item>', text)
    return expand_macros(text, macros)


def percent_dimens(src_res):
    names = set()
    for root, _, files in os.walk(src_res):
        for f in files:
            if f.endswith('.xml'):
                names.update(re.findall(r'<dimen name="([^"]+)">\d+%</dimen>', open(os.path.join(root, f), encoding='utf-8').read()))
    return names


def expand_macros(text, macros):
    for name in macros.get('', ()):
        text = text.replace('@dimen/' + name + '<', '@fraction/' + name + '<')
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


def clean_copy(src_res, dst_res):
    macros = {'': percent_dimens(src_res)}
    for root, _, files in os.walk(src_res):
        for f in files:
            if f.endswith('.xml'):
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>',
                                              open(os.path.join(root, f), encoding='utf-8').read()):
                    macros[name] = value
    for folder in sorted(os.listdir(src_res)):
        q = re.search(r'-v(\d+)(-|$)', folder)
        if q and int(q.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst_res, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src_res, folder)):
            src = os.path.join(src_res, folder, f)
            dst = os.path.join(dst_res, folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(src, dst)
                continue
            text = open(src, encoding='utf-8').read()
            if folder.startswith('values'):
                text = clean_values(text, macros)
            else:
                text = expand_macros(text, macros)
                text = text.replace('"@id/', '"@+id/')
            open(dst, 'w', encoding='utf-8').write(text)


res_dirs, packages = [], []
stamp = os.path.join(cleaned, '.done')
for root, dirs, files in sorted(os.walk(aars)):
    if 'AndroidManifest.xml' not in files:
        continue
    dirs[:] = []
    pkg = package_of(os.path.join(root, 'AndroidManifest.xml'))
    res = os.path.join(root, 'res')
    if not pkg or not os.path.isdir(res) or not os.listdir(res):
        continue
    dst = os.path.join(cleaned, pkg)
    if not os.path.exists(stamp):
        shutil.rmtree(dst, ignore_errors=True)
        clean_copy(res, dst)
    res_dirs.append(dst)
    if pkg not in packages:
        packages.append(pkg)
os.makedirs(cleaned, exist_ok=True)
open(stamp, 'w').close()

gen_final = os.path.join(build, 'generated-sources/r')
gen = os.path.join(build, 'generated-sources/r-new')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(build, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-S', os.path.join(project, 'src/main/res')]
for d in res_dirs:
    cmd += ['-S', d]
assets = os.path.join(project, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-I', framework, '-J', gen, '-F', apk]
app_package = package_of(manifest)
extra = [p for p in packages if p != app_package]
if extra:
    cmd += ['--extra-packages', ':'.join(extra)]
subprocess.run(cmd, check=True)

# The Fire TV build: the same resources with src/firetv/res laid over them (aapt takes the first -S that has a
# resource), into a resource apk of its own; R stays the one above, as the overlay only changes values.
firetv_apk = os.path.join(build, 'resources-firetv.ap_')
firetv_cmd = [c for c in cmd if c != '-m']
firetv_cmd[firetv_cmd.index('-J'):firetv_cmd.index('-J') + 2] = []
firetv_cmd[firetv_cmd.index('-F') + 1] = firetv_apk
firetv_cmd[firetv_cmd.index('-S'):firetv_cmd.index('-S')] = ['-S', os.path.join(project, 'src/firetv/res')]
subprocess.run(firetv_cmd, check=True)

# aapt 10 knows the framework only up to API 29, so android:lStar (API 31) was dropped from the styleables above;
# put it back into the generated arrays, where the libraries read it at run time (sorted by id, later indices shift).
L_STAR = 0x01010647
lstar_styleables = set()
for root, _, files in os.walk(aars):
    for f in files:
        if f.endswith('.xml') and os.path.basename(root).startswith('values'):
            text = open(os.path.join(root, f), encoding='utf-8').read()
            for name, body in re.findall(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
                if '"android:lStar"' in body:
                    lstar_styleables.add(name)
for root, _, files in os.walk(gen):
    for f in files:
        path = os.path.join(root, f)
        text = open(path, encoding='utf-8').read()
        for name in lstar_styleables:
            m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % re.escape(name), text)
            if not m:
                continue
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
            at = sum(1 for i in ids if i < L_STAR)
            ids.insert(at, L_STAR)
            text = text[:m.start(2)] + ', '.join('0x%08x' % i for i in ids) + text[m.end(2):]
            text = re.sub(r'(public static final int %s_(\w+) = )(\d+);' % re.escape(name),
                          lambda k: k.group(1) + str(int(k.group(3)) + (int(k.group(3)) >= at)) + ';', text)
            text = text.replace(m.group(1), 'public static final int %s_android_lStar = %d;\n        %s' % (name, at, m.group(1)), 1)
        open(path, 'w', encoding='utf-8').write(text)

# only changed R files are replaced, so that an incremental compile sees no change where there is none
for root, _, files in os.walk(gen):
    for f in files:
        src = os.path.join(root, f)
        dst = os.path.join(gen_final, os.path.relpath(src, gen))
        if not os.path.exists(dst) or open(dst, 'rb').read() != open(src, 'rb').read():
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copyfile(src, dst)
shutil.rmtree(gen)

config = os.path.join(build, 'test-config/com/android/tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as out:
    out.write('android_merged_manifest=%s\n' % manifest)
    out.write('android_resource_apk=%s\n' % apk)
    out.write('android_merged_assets=%s\n' % assets)
    out.write('android_custom_package=%s\n' % app_package)
    out.write('firetv_resource_apk=%s\n' % firetv_apk)
