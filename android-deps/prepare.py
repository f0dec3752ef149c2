#!/usr/bin/env python3
"""Unpacks the AARs of android-deps/pom.xml, runs Debian's aapt on the app's and the AARs'
resources, and writes what the app module and Robolectric read.

Usage: prepare.py <project root> <android-deps build dir> <local Maven repository>
- every AAR's classes.jar and libs/*.jar go into <build>/classes (service files merged);
- aapt writes R for dk.molslinien and, as thin subclasses of it, for every AAR package,
  into <build>/generated-sources/r, and the resource table into <build>/resources.ap_;
- <build>/classes/com/android/tools/test_config.properties points Robolectric at them.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

root, build, repo = (os.path.abspath(a) for a in sys.argv[1:4])
APP_PACKAGE = 'dk.molslinien'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
pom = open(os.path.join(root, 'android-deps', 'pom.xml')).read()
aars = re.findall(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version><type>aar</type>', pom)
classes, unpacked = os.path.join(build, 'classes'), os.path.join(build, 'aars')
stamp = os.path.join(build, 'aars.stamp')
digest = hashlib.sha1(pom.encode()).hexdigest()

def add_jar(data):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith('/') or n.upper().startswith('META-INF/MANIFEST') or n.endswith(('.SF', '.RSA', '.DSA')):
                continue
            out = os.path.join(classes, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            mode = 'ab' if n.startswith('META-INF/services/') else 'wb'
            with open(out, mode) as f:
                f.write(z.read(n) + (b'\n' if mode == 'ab' else b''))

if not os.path.exists(stamp) or open(stamp).read() != digest:
    shutil.rmtree(unpacked, ignore_errors=True)
    for g, a, v in aars:
        path = os.path.join(repo, g.replace('.', '/'), a, v, '%s-%s.aar' % (a, v))
        dest = os.path.join(unpacked, '%s-%s' % (g, a))
        with zipfile.ZipFile(path) as z:
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    add_jar(z.read(n))
                elif n == 'AndroidManifest.xml' or n.startswith('res/'):
                    z.extract(n, dest)
        res = os.path.join(dest, 'res')
        for d in glob.glob(os.path.join(res, '*')):
            if re.search(r'-v(31|33|34|35|36)\b', os.path.basename(d)):
                shutil.rmtree(d)
        for f in glob.glob(os.path.join(res, '*', '*.xml')):
            s = open(f, encoding='utf-8').read()
            t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
            t = re.sub(r'\s*android:lStar="[^"]*"', '', t)
            t = t.replace('<id name=', '<item type="id" name=')
            if t != s:
                open(f, 'w', encoding='utf-8').write(t)
    open(stamp, 'w').write(digest)

packages, res_dirs = [], []
for d in sorted(glob.glob(os.path.join(unpacked, '*'))):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    if m and m.group(1) not in packages and m.group(1) != APP_PACKAGE:
        packages.append(m.group(1))
    if os.path.isdir(os.path.join(d, 'res')):
        res_dirs += ['-S', os.path.join(d, 'res')]
gen = os.path.join(build, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(build, 'resources.ap_')
assets = os.path.join(root, 'src', 'main', 'assets')
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
                '-S', os.path.join(root, 'src', 'main', 'res')] + res_dirs
               + (['-A', assets] if os.path.isdir(assets) else [])
               + ['-I', FRAMEWORK, '-J', gen, '-F', apk, '--extra-packages', ':'.join(packages)], check=True)

app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
s = open(app_r).read()
kinds = re.findall(r'public static final class (\w+) \{', s)
open(app_r, 'w').write(s.replace('public static final class', 'public static class'))
for p in packages:
    body = ''.join('public static final class %s extends %s.R.%s {}\n' % (k, APP_PACKAGE, k) for k in kinds)
    open(os.path.join(gen, *p.split('.'), 'R.java'), 'w').write('package %s;\npublic final class R {\n%s}\n' % (p, body))

config = os.path.join(classes, 'com', 'android', 'tools', 'test_config.properties')
os.makedirs(os.path.dirname(config), exist_ok=True)
open(config, 'w').write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                        % (manifest, apk, APP_PACKAGE))
