#!/usr/bin/env python3
"""Writes android-deps/pom.xml: the hand-kept top-level list below, flattened.

AndroidX and Google POMs name AAR-only modules without <type>aar</type> and pin siblings to exact
versions, so Maven cannot resolve them as they are. This collects the whole tree with
maven-dependency-plugin's verbose tree (POMs only), keeps the highest version of each module as
Gradle would (aligned groups move together), reads each module's packaging and writes one flat list
with the right types and no transitive dependencies. Run it after changing TOP.
"""
import os, re, subprocess, sys, tempfile

KOTLIN = '2.2.21'
BOM = ('androidx.compose', 'compose-bom', '2024.12.01')
TOP = '''
androidx.compose.ui:ui
androidx.compose.foundation:foundation
androidx.compose.material:material
androidx.compose.material:material-icons-core
androidx.compose.material3:material3
androidx.activity:activity-compose:1.9.3
androidx.navigation:navigation-compose:2.8.5
com.google.accompanist:accompanist-navigation-material:0.34.0
com.google.dagger:hilt-android:2.57.2
androidx.hilt:hilt-navigation-compose:1.2.0
androidx.work:work-runtime-ktx:2.10.0
androidx.core:core-splashscreen:1.0.1
androidx.databinding:viewbinding:8.7.0
io.coil-kt:coil-compose:2.7.0
com.airbnb.android:lottie-compose:6.6.2
com.google.android.gms:play-services-location:21.3.0
com.google.firebase:firebase-crashlytics:19.3.0
com.onesignal:OneSignal:4.8.12
com.squareup.retrofit2:retrofit:2.11.0
com.squareup.retrofit2:converter-kotlinx-serialization:2.11.0
org.threeten:threetenbp:1.7.0
com.squareup.okio:okio-jvm:3.9.0
com.google.zxing:core:3.5.3
org.jetbrains.kotlinx:kotlinx-serialization-json:1.9.0
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.9.0
org.jetbrains.kotlin:kotlin-stdlib:%s
org.robolectric:robolectric:4.18.1
androidx.compose.ui:ui-test-junit4
androidx.compose.ui:ui-test-manifest
androidx.test:monitor:1.8.0
junit:junit:4.13.2
''' % KOTLIN
FORCED = {'androidx.lifecycle': '2.8.7', 'org.robolectric:nativeruntime-dist-compat': '1.0.19'}
ALIGNED = ('androidx.compose.ui', 'androidx.compose.foundation', 'androidx.compose.runtime',
           'androidx.compose.animation', 'androidx.navigation', 'androidx.work', 'androidx.activity',
           'androidx.savedstate', 'org.jetbrains.kotlinx:kotlinx-coroutines', 'org.jetbrains.kotlinx:kotlinx-serialization',
           'org.jetbrains.kotlin:kotlin-stdlib', 'com.google.dagger')
M2 = os.path.expanduser('~/.m2/repository')
HERE = os.path.dirname(os.path.abspath(__file__))

def dep(coord, extra=''):
    g, a, *v = coord.split(':')
    return '<dependency><groupId>%s</groupId><artifactId>%s</artifactId>%s%s</dependency>' % (
        g, a, '<version>%s</version>' % v[0] if v else '', extra)

def vkey(v):
    return [(int(p), '') if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]

def pom_of(g, a, v):
    p = os.path.join(M2, g.replace('.', '/'), a, v, '%s-%s.pom' % (a, v))
    return open(p).read() if os.path.exists(p) else ''

def main():
    tmp = tempfile.mkdtemp()
    out = os.path.join(tmp, 'tree.txt')
    pins = {'org.robolectric:nativeruntime-dist-compat': '1.0.19'}
    lifecycle = ('common common-java8 common-jvm runtime runtime-android runtime-ktx runtime-ktx-android '
                 'runtime-compose runtime-compose-android viewmodel viewmodel-android viewmodel-ktx '
                 'viewmodel-compose viewmodel-compose-android viewmodel-savedstate livedata livedata-core '
                 'livedata-core-ktx livedata-ktx process service').split()
    pins.update({'androidx.lifecycle:lifecycle-' + m: FORCED['androidx.lifecycle'] for m in lifecycle})
    while True:
        open(os.path.join(tmp, 'pom.xml'), 'w').write('''<project><modelVersion>4.0.0</modelVersion>
<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version>
<dependencyManagement><dependencies>%s%s</dependencies></dependencyManagement>
<dependencies>%s</dependencies></project>''' % (''.join(dep('%s:%s' % p, '<type>%s</type>' % t) for p in pins.items() for t in ('jar', 'aar')),
            dep(':'.join(BOM), '<type>pom</type><scope>import</scope>'), ''.join(dep(t) for t in TOP.split())))
        r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(tmp, 'pom.xml'),
                            'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-Dverbose',
                            '-DoutputFile=' + out], capture_output=True, text=True)
        if r.returncode == 0:
            break
        m = re.search(r'version conflict among \[(.*)\] -> \[Help', r.stdout)
        if not m:
            sys.exit(r.stdout)
        ends = [p.split(' -> ')[-1].split(':') for p in m.group(1).split(', ')]
        k = ends[0][0] + ':' + ends[0][1]
        found = {k: max((e[3].strip('[]').split(',')[0] for e in ends), key=vkey)}
        print('pinning', k, found[k])
        pins[k] = found[k]
    best = {}
    for m in re.finditer(r'([\w.\-]+):([\w.\-]+):([\w\-]+):(?:[\w\-]+:)?([\w.\-]+):(compile|runtime|provided|test|system)', open(out).read()):
        g, a, t, v = m.group(1), m.group(2), m.group(3), m.group(4)
        if g == 'tmp':
            continue
        k = g + ':' + a
        if k not in best or vkey(v) > vkey(best[k]):
            best[k] = v
    for prefix in ALIGNED:
        members = [k for k in best if k.startswith(prefix + (':' if ':' not in prefix else ''))]
        top = max((best[k] for k in members), key=vkey, default=None)
        for k in members:
            if pom_of(*k.split(':'), top):
                best[k] = top
    for k in best:
        for f, v in FORCED.items():
            if k == f or k.split(':')[0] == f:
                best[k] = v
    rows = []
    for k in sorted(best):
        g, a = k.split(':')
        pack = re.search(r'<packaging>(\w+)</packaging>', pom_of(g, a, best[k]))
        pack = pack.group(1) if pack else 'jar'
        if pack == 'pom':
            continue
        rows.append('    ' + dep('%s:%s' % (k, best[k]), ('<type>aar</type>' if pack == 'aar' else '')
                    + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'))
    template = open(os.path.join(HERE, 'pom.template.xml')).read()
    open(os.path.join(HERE, 'pom.xml'), 'w').write(template.replace('<!--DEPENDENCIES-->', '\n'.join(rows)))
    print('%d modules' % len(rows))

main()
