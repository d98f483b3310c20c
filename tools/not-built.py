#!/usr/bin/env python3
"""Finds which sources of src/main/java compile together and writes the others to not-built.txt.

Run from the project's root after one `mvn -B compile` (target/classes then holds the AAR classes and the R classes):
    python3 tools/not-built.py
It starts from every source (less the checked-in repeats of Hilt's generated classes), compiles them with kotlinc
(Compose plugin) and javac as the build does, takes out each file that has an error, and repeats until a round is
clean. kapt does not run here, so a class that extends a Hilt_* base stays out; a `mvn -B compile` afterwards confirms
the list (take out what it still rejects). Work files go to target/not-built/.
"""
import os, re, shutil, subprocess, sys

ROOT = os.getcwd()
W = os.path.join(ROOT, "target", "not-built")
KOTLIN = "2.2.21"
REPEATS = re.compile(r"_HiltComponents|_GeneratedInjector|_Factory\.java$|_HiltModules|_MembersInjector|_ComponentTreeDeps|di/.*Module_.*Factory\.java$")
M2 = os.path.expanduser("~/.m2/repository")


def sources(base):
    return sorted(os.path.relpath(os.path.join(d, f), ROOT) for d, _, fs in os.walk(os.path.join(ROOT, base))
                  for f in fs if f.endswith((".kt", ".java")))


def classpath():
    os.makedirs(W, exist_ok=True)
    subprocess.run(["mvn", "-q", "-B", "-o", "dependency:build-classpath", "-Dmdep.outputFile=" + W + "/cp.txt"], check=True)
    kc = W + "/kotlinc"
    os.makedirs(kc, exist_ok=True)
    open(kc + "/pom.xml", "w").write(
        "<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>t</artifactId><version>1</version>"
        "<dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId>"
        "<version>" + KOTLIN + "</version></dependency></dependencies></project>")
    subprocess.run(["mvn", "-q", "-B", "-o", "-f", kc + "/pom.xml", "dependency:build-classpath", "-Dmdep.outputFile=" + kc + "/cp.txt"],
                   check=True)
    return open(W + "/cp.txt").read().strip() + ":" + ROOT + "/target/classes", open(kc + "/cp.txt").read().strip()


def main():
    cp, kc = classpath()
    plugin = f"{M2}/org/jetbrains/kotlin/kotlin-compose-compiler-plugin-embeddable/{KOTLIN}/kotlin-compose-compiler-plugin-embeddable-{KOTLIN}.jar"
    lombok = f"{M2}/org/projectlombok/lombok/1.18.38/lombok-1.18.38.jar"
    main_files = sources("src/main/java")
    stub_files = sources("stubs/src/main/java")
    out = {f for f in main_files if REPEATS.search(f)}
    src = W + "/src"
    while True:
        shutil.rmtree(src, ignore_errors=True)
        kept = [f for f in main_files if f not in out]
        for f in stub_files + kept:
            dest = os.path.join(src, f.split("src/main/java/", 1)[1])
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.link(os.path.join(ROOT, f), dest)
        back = {os.path.join(src, f.split("src/main/java/", 1)[1]): f for f in kept}
        for d in ("kout", "jout"):
            shutil.rmtree(os.path.join(W, d), ignore_errors=True)
            os.makedirs(os.path.join(W, d))
        run = subprocess.run(["java", "-Xmx7g", "-Xss8m", "-cp", kc, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib",
                              "-no-reflect", "-cp", cp, "-d", W + "/kout", "-jvm-target", "17", "-Xplugin=" + plugin, "-nowarn",
                              "-Xnullability-annotations=@android.annotation:warn",
                              "-opt-in=androidx.compose.material3.ExperimentalMaterial3Api,androidx.compose.foundation.ExperimentalFoundationApi",
                              src], capture_output=True, text=True, cwd=W)
        log = run.stdout + run.stderr
        bad = {back[p] for p in (os.path.join(W, m) for m in re.findall(r"^(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):\d+:\d+:? error", log, re.M))
               if p in back}
        if run.returncode and not bad:
            sys.exit("kotlinc failed outside src/main/java:\n" + log[-3000:])
        if not bad:
            open(W + "/javac.files", "w").write("\n".join(p for p in back if p.endswith(".java")) + "\n"
                                                + "\n".join(os.path.join(src, f.split("src/main/java/", 1)[1]) for f in stub_files if f.endswith(".java")))
            run = subprocess.run(["javac", "-J-Xmx4g", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-XDshould-stop.ifError=FLOW",
                                  "-Xmaxerrs", "100000", "-processorpath", lombok, "-cp", W + "/kout:" + cp, "-d", W + "/jout",
                                  "@" + W + "/javac.files"], capture_output=True, text=True)
            log = run.stdout + run.stderr
            bad = {back[p] for p in re.findall(r"^(\S+?\.java):\d+: error", log, re.M) if p in back}
            if run.returncode and not bad:
                sys.exit("javac failed outside src/main/java:\n" + log[-3000:])
        print(f"{len(kept)} compiled, {len(bad)} with errors", flush=True)
        if not bad:
            break
        out |= bad
    open(os.path.join(ROOT, "not-built.txt"), "w").write("".join(f + "\n" for f in sorted(out)))
    print(f"not-built.txt: {len(out)} files")


main()
