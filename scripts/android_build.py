#!/usr/bin/env python3
"""Build step before javac: unpacks the AARs that Maven copied into target/aars,
puts their classes into target/classes (Robolectric's own test AARs into
target/test-classes), and runs Debian's aapt over the app's and the AARs'
resources: R.java for the app and for every AAR package, and target/resources.ap_
(resources, manifest and assets) for Robolectric."""
import glob, os, re, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, 'target')
TEST_AARS = ('monitor-', 'espresso-idling-resource-')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(target, 'aar', name)
    classes = os.path.join(target, 'test-classes' if name.startswith(TEST_AARS) else 'classes')
    os.makedirs(classes, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
    return out


def normalise(res):
    """aapt v1 can't read a few newer resource forms: rewrite them in place."""
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        # android: attributes redeclared with a format inside styleables
        new = re.sub(r'<attr (?:format="[^"]*" )?name="(android:[^"]+)"(?: format="[^"]*")?\s*/>', r'<attr name="\1"/>', new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
    for path in glob.glob(os.path.join(res, 'layout*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        # a reference to @id/x ahead of its @+id/x declaration
        new = re.sub(r'"@id/', '"@+id/', text)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)


def main():
    res_dirs, packages = [os.path.join(base, 'src/main/res')], []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
        out = unpack(aar)
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res) and not os.path.basename(out).startswith(TEST_AARS):
            normalise(res)
            res_dirs.append(res)
            packages.append(package_of(os.path.join(out, 'AndroidManifest.xml')))
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen,
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
           '-I', FRAMEWORK, '-F', os.path.join(target, 'resources.ap_'),
           '--extra-packages', ':'.join(sorted(set(packages)))]
    for res in res_dirs:
        cmd += ['-S', res]
    subprocess.run(cmd, check=True)
    # aapt v1 refuses non-ASCII asset names (热门2.json): the assets go into the .ap_ here
    assets = os.path.join(base, 'src/main/assets')
    with zipfile.ZipFile(os.path.join(target, 'resources.ap_'), 'a', zipfile.ZIP_DEFLATED) as z:
        for name in sorted(os.listdir(assets)):
            z.write(os.path.join(assets, name), 'assets/' + name)


if __name__ == '__main__':
    sys.exit(main())
