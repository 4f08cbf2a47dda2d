/*
 * Stand-in for the Windows NT authentication library wlntauth, which the project's Windows NT
 * authenticator loads with System.loadLibrary and which asks Windows domain controllers for
 * logons, users and groups. Windows is not here: this library implements the same 17 native
 * methods over a users-and-groups file named by the system property wlntauth.users, read anew
 * at each call. Lines (# starts a comment, "double quotes" keep blanks in one token):
 *
 *   machine NAME                     this machine; its own accounts belong to NAME
 *   joined DOMAIN                    the domain this machine is in (none: standalone)
 *   domain DOMAIN DC...              a domain and the names of its domain controllers
 *   user AUTH\NAME PASSWORD ["DESCRIPTION"]
 *   global AUTH\NAME "DESCRIPTION" MEMBER...   a global group of domain AUTH, members AUTH\NAME
 *   local AUTH\NAME "DESCRIPTION" MEMBER...    a local group of machine or domain AUTH
 *
 * AUTH is the machine or a domain. A controller name (leading backslashes aside) serves the
 * machine's accounts if it is the machine's name, a domain's if it is one of its controllers;
 * any other controller cannot be reached (SecurityException). A null server is this machine.
 * Names compare without case. Unknown users and groups throw NTAuthenticatorNotFoundException
 * where the Java side declares it; a bad password gives no logon.
 */
#include <ctype.h>
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define CLASS(name) Java_weblogic_security_providers_authentication_##name
#define NOTFOUND "weblogic/security/providers/authentication/NTAuthenticatorNotFoundException"
#define SECURITY "java/lang/SecurityException"
/* the NTAuthenticatorDelegate.majorRevision this library answers to */
#define REVISION 3
#define TRACE(...) do { if (debug) { fprintf(stderr, "<Debug> <wlntauth> " __VA_ARGS__); fputc('\n', stderr); } } while (0)

typedef struct { int n; char **t; } Rec;

static Rec *recs;
static int nrecs;
static int debug;
/* per delegate index, the controller names of nativeSetDomainControllerNames */
static char ***lists;
static int *counts;
static int nlists;
static jfieldID fEnumUsers, fEnumGlobalGroups, fResumeHandle;

static void fail(JNIEnv *env, const char *cls, const char *fmt, const char *arg) {
   char msg[1024];
   snprintf(msg, sizeof msg, fmt, arg);
   (*env)->ThrowNew(env, (*env)->FindClass(env, cls), msg);
}

/* A Java string in buf (NULL for null). */
static const char *cstr(JNIEnv *env, jstring s, char *buf, int size) {
   if (s == NULL) return NULL;
   const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
   snprintf(buf, size, "%s", chars);
   (*env)->ReleaseStringUTFChars(env, s, chars);
   return buf;
}

static void parse(FILE *f) {
   char line[8192], *tok[256];
   while (fgets(line, sizeof line, f)) {
      int n = 0;
      char *p = line;
      for (;;) {
         while (isspace((unsigned char)*p)) p++;
         if (!*p || *p == '#') break;
         if (*p == '"') {
            char *q = strchr(++p, '"');
            tok[n] = p;
            p = q ? q : p + strlen(p);
         } else {
            tok[n] = p;
            while (*p && !isspace((unsigned char)*p)) p++;
         }
         if (n < 256) n++;
         if (*p) *p++ = 0;
      }
      if (n < 2) continue;
      recs = realloc(recs, (nrecs + 1) * sizeof(Rec));
      recs[nrecs].n = n;
      recs[nrecs].t = malloc(n * sizeof(char *));
      for (int i = 0; i < n; i++) recs[nrecs].t[i] = strdup(tok[i]);
      nrecs++;
   }
}

/* Reads the file again; false with a SecurityException when it can't. */
static int load(JNIEnv *env) {
   char path[4096];
   jclass sys = (*env)->FindClass(env, "java/lang/System");
   jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
   jstring value = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "wlntauth.users"));
   if (cstr(env, value, path, sizeof path) == NULL) {
      fail(env, SECURITY, "wlntauth: the system property wlntauth.users names no users file%s", "");
      return 0;
   }
   FILE *f = fopen(path, "r");
   if (f == NULL) {
      fail(env, SECURITY, "wlntauth: cannot read the users file %s", path);
      return 0;
   }
   for (int i = 0; i < nrecs; i++) {
      for (int j = 0; j < recs[i].n; j++) free(recs[i].t[j]);
      free(recs[i].t);
   }
   nrecs = 0;
   parse(f);
   fclose(f);
   return 1;
}

static Rec *first(const char *type) {
   for (int i = 0; i < nrecs; i++) if (strcmp(recs[i].t[0], type) == 0) return &recs[i];
   return NULL;
}

static const char *machine(void) {
   Rec *m = first("machine");
   return m ? m->t[1] : NULL;
}

static Rec *domain(const char *name) {
   for (int i = 0; name && i < nrecs; i++) {
      if (strcmp(recs[i].t[0], "domain") == 0 && strcasecmp(recs[i].t[1], name) == 0) return &recs[i];
   }
   return NULL;
}

/* The name after AUTH\ */
static const char *part(const char *qualified) {
   const char *bs = strchr(qualified, '\\');
   return bs ? bs + 1 : qualified;
}

static int same(const char *qualified, const char *auth, const char *name) {
   const char *bs = strchr(qualified, '\\');
   return bs && auth && name && strlen(auth) == (size_t)(bs - qualified)
      && strncasecmp(qualified, auth, bs - qualified) == 0 && strcasecmp(bs + 1, name) == 0;
}

/* Whether a record is an account of that type in AUTH. */
static int of(Rec *r, const char *type, const char *auth) {
   return strcmp(r->t[0], type) == 0 && same(r->t[1], auth, part(r->t[1]));
}

/* The account of a type ("user", "global", "local", or NULL for either group) in AUTH. */
static Rec *find(const char *type, const char *auth, const char *name) {
   for (int i = 0; i < nrecs; i++) {
      const char *t = recs[i].t[0];
      int typed = type ? strcmp(t, type) == 0 : strcmp(t, "global") == 0 || strcmp(t, "local") == 0;
      if (typed && same(recs[i].t[1], auth, name)) return &recs[i];
   }
   return NULL;
}

static int member(Rec *group, const char *qualified) {
   for (int k = 3; group && k < group->n; k++) if (strcasecmp(group->t[k], qualified) == 0) return 1;
   return 0;
}

/* The machine or domain that a name of either kind stands for, or NULL. */
static const char *named(const char *name) {
   Rec *d = domain(name);
   if (d) return d->t[1];
   return name && machine() && strcasecmp(name, machine()) == 0 ? machine() : NULL;
}

/* The machine or domain whose accounts a controller serves, or NULL. */
static const char *authority(const char *dc) {
   if (dc == NULL) return machine();
   while (*dc == '\\') dc++;
   if (machine() && strcasecmp(dc, machine()) == 0) return machine();
   for (int i = 0; i < nrecs; i++) {
      if (strcmp(recs[i].t[0], "domain") != 0) continue;
      for (int k = 2; k < recs[i].n; k++) if (strcasecmp(recs[i].t[k], dc) == 0) return recs[i].t[1];
   }
   return NULL;
}

/*
 * Loads the file and picks the controller: the delegate's controller c, or with c = -1 the named
 * one. NULL, with a SecurityException, when it can't be reached.
 */
static const char *serving(JNIEnv *env, jstring dcName, jint d, jint c) {
   char buf[512];
   const char *name = NULL, *auth;
   if (!load(env)) return NULL;
   if (c < 0) name = cstr(env, dcName, buf, sizeof buf);
   else if (d >= 0 && d < nlists && c < counts[d]) name = lists[d][c];
   else {
      fail(env, SECURITY, "wlntauth: no domain controller at that index%s", "");
      return NULL;
   }
   auth = authority(name);
   TRACE("controller %s serves %s", name ? name : "(this machine)", auth ? auth : "nothing");
   if (auth == NULL) fail(env, SECURITY, "wlntauth: domain controller %s cannot be reached", name);
   return auth;
}

static jstring unc(JNIEnv *env, const char *name) {
   char buf[512];
   snprintf(buf, sizeof buf, "\\\\%s", name);
   return (*env)->NewStringUTF(env, buf);
}

static jobjectArray strings(JNIEnv *env, const char **v, int n) {
   jobjectArray a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
   for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, a, i, (*env)->NewStringUTF(env, v[i]));
   return a;
}

static jboolean logon(JNIEnv *env, const char *auth, jstring user, jstring password) {
   char u[512], p[512];
   Rec *r = find("user", auth, cstr(env, user, u, sizeof u));
   int ok = r && r->n > 2 && password && strcmp(r->t[2], cstr(env, password, p, sizeof p)) == 0;
   TRACE("logon %s\\%s: %s", auth ? auth : "?", u, ok ? "ok" : "refused");
   return ok ? JNI_TRUE : JNI_FALSE;
}

/*
 * Takes the delegate's debug flag (later changes come through nativeRefreshDebug), sets
 * localMachineName and majorRevisionCheckedByNative; returns the domain's controller or null.
 */
JNIEXPORT jstring JNICALL CLASS(NTAuthenticatorDelegate_initFields)(JNIEnv *env, jobject self) {
   jclass cls = (*env)->GetObjectClass(env, self);
   debug = (*env)->GetBooleanField(env, self, (*env)->GetFieldID(env, cls, "debug", "Z"));
   if (!load(env)) return NULL;
   if (machine() == NULL) {
      fail(env, SECURITY, "wlntauth: the users file names no machine%s", "");
      return NULL;
   }
   if ((*env)->GetStaticIntField(env, cls, (*env)->GetStaticFieldID(env, cls, "majorRevision", "I")) == REVISION) {
      (*env)->SetStaticBooleanField(env, cls, (*env)->GetStaticFieldID(env, cls, "majorRevisionCheckedByNative", "Z"), JNI_TRUE);
   }
   (*env)->SetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "localMachineName", "Ljava/lang/String;"), unc(env, machine()));
   Rec *joined = first("joined");
   Rec *d = joined ? domain(joined->t[1]) : NULL;
   return d && d->n > 2 ? unc(env, d->t[2]) : NULL;
}

JNIEXPORT void JNICALL CLASS(NTAuthenticatorDelegate_nativeRefreshDebug)(JNIEnv *env, jobject self, jboolean on) {
   debug = on;
}

/* The machine or domain name a controller serves, or null. */
JNIEXPORT jstring JNICALL CLASS(NTAuthenticatorDelegate_nativeCheckDomainController)(JNIEnv *env, jobject self, jstring dc) {
   char buf[512];
   if (!load(env)) return NULL;
   const char *auth = authority(cstr(env, dc, buf, sizeof buf));
   return auth ? (*env)->NewStringUTF(env, auth) : NULL;
}

JNIEXPORT void JNICALL CLASS(NTAuthenticatorDelegate_nativeSetDomainControllerNames)(JNIEnv *env, jobject self, jint d, jobjectArray names) {
   char buf[512];
   if (d >= nlists) {
      lists = realloc(lists, (d + 1) * sizeof(char **));
      counts = realloc(counts, (d + 1) * sizeof(int));
      for (int i = nlists; i <= d; i++) { lists[i] = NULL; counts[i] = 0; }
      nlists = d + 1;
   }
   for (int i = 0; i < counts[d]; i++) free(lists[d][i]);
   counts[d] = names ? (*env)->GetArrayLength(env, names) : 0;
   lists[d] = realloc(lists[d], (counts[d] + 1) * sizeof(char *));
   for (int i = 0; i < counts[d]; i++) {
      const char *s = cstr(env, (jstring)(*env)->GetObjectArrayElement(env, names, i), buf, sizeof buf);
      lists[d][i] = strdup(s ? s : "");
   }
}

JNIEXPORT jstring JNICALL CLASS(NTAuthenticatorDelegate_nativeGetDCName)(JNIEnv *env, jobject self, jstring name) {
   char buf[512];
   if (!load(env)) return NULL;
   Rec *d = domain(cstr(env, name, buf, sizeof buf));
   return d && d->n > 2 ? unc(env, d->t[2]) : NULL;
}

JNIEXPORT jboolean JNICALL CLASS(NTAuthenticatorDelegate_nativeAuthenticateUPN)(JNIEnv *env, jobject self, jstring user, jstring password, jstring dom) {
   char buf[512];
   if (!load(env)) return JNI_FALSE;
   return logon(env, named(cstr(env, dom, buf, sizeof buf)), user, password);
}

/* The domain of the account on controller c, or null. */
JNIEXPORT jstring JNICALL CLASS(NTAuthenticatorDelegate_nativeAuthenticate)(JNIEnv *env, jobject self, jstring user, jstring password, jint d, jint c) {
   const char *auth = serving(env, NULL, d, c);
   return auth && logon(env, auth, user, password) ? (*env)->NewStringUTF(env, auth) : NULL;
}

JNIEXPORT jboolean JNICALL CLASS(NTAuthenticatorDelegate_nativeGetUserUPN)(JNIEnv *env, jobject self, jstring user, jstring dom) {
   char u[512], buf[512];
   if (!load(env)) return JNI_FALSE;
   return find("user", named(cstr(env, dom, buf, sizeof buf)), cstr(env, user, u, sizeof u)) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL CLASS(NTAuthenticatorDelegate_nativeGetUser)(JNIEnv *env, jobject self, jstring user, jint d, jint c) {
   char u[512];
   const char *auth = serving(env, NULL, d, c);
   return auth && find("user", auth, cstr(env, user, u, sizeof u)) ? JNI_TRUE : JNI_FALSE;
}

static jstring description(JNIEnv *env, const char *type, jstring name, jstring dcName, jint d, jint c, int at) {
   char n[512];
   const char *auth = serving(env, dcName, d, c);
   if (auth == NULL) return NULL;
   Rec *r = find(type, auth, cstr(env, name, n, sizeof n));
   if (r == NULL) {
      fail(env, NOTFOUND, "%s", n);
      return NULL;
   }
   return (*env)->NewStringUTF(env, r->n > at ? r->t[at] : "");
}

JNIEXPORT jstring JNICALL CLASS(NTAuthenticatorDelegate_nativeGetUserInfo)(JNIEnv *env, jobject self, jstring user, jstring dcName, jint d, jint c) {
   return description(env, "user", user, dcName, d, c, 3);
}

JNIEXPORT jstring JNICALL CLASS(NTAuthenticatorDelegate_nativeGetGroupInfo)(JNIEnv *env, jobject self, jstring group, jstring dcName, jint d, jint c) {
   return description(env, NULL, group, dcName, d, c, 2);
}

JNIEXPORT jboolean JNICALL CLASS(NTAuthenticatorDelegate_nativeGlobalGroupExists)(JNIEnv *env, jobject self, jstring group, jstring dcName, jint d, jint c) {
   char g[512];
   const char *auth = serving(env, dcName, d, c);
   return auth && find("global", auth, cstr(env, group, g, sizeof g)) ? JNI_TRUE : JNI_FALSE;
}

/* Members (AUTH\NAME) of a local group, or null; the empty name gives those of every local group. */
JNIEXPORT jobjectArray JNICALL CLASS(NTAuthenticatorDelegate_nativeLocalGroupMembers)(JNIEnv *env, jobject self, jstring group, jstring dcName, jint d, jint c) {
   char g[512] = "";
   const char *auth = serving(env, dcName, d, c), **v;
   int n = 0;
   if (auth == NULL) return NULL;
   cstr(env, group, g, sizeof g);
   Rec *r = *g ? find("local", auth, g) : NULL;
   if (*g && r == NULL) return NULL;
   v = malloc(8192 * sizeof(char *));
   for (int i = 0; i < nrecs; i++) {
      Rec *l = &recs[i];
      if (r ? l != r : !of(l, "local", auth)) continue;
      for (int k = 3; k < l->n && n < 8192; k++) v[n++] = l->t[k];
   }
   jobjectArray a = strings(env, v, n);
   free(v);
   return a;
}

JNIEXPORT void JNICALL CLASS(NTAuthenticatorDelegateResumeEnum_initFields)(JNIEnv *env, jclass cls) {
   fEnumUsers = (*env)->GetFieldID(env, cls, "enumUsers", "Z");
   fEnumGlobalGroups = (*env)->GetFieldID(env, cls, "enumGlobalGroups", "Z");
   fResumeHandle = (*env)->GetFieldID(env, cls, "resumeHandle", "J");
}

/* The users, or else the global (enumGlobalGroups) or local groups, of controller c, all at once. */
JNIEXPORT jobjectArray JNICALL CLASS(NTAuthenticatorDelegateResumeEnum_populate0)(JNIEnv *env, jobject self, jint d, jint c) {
   const char *auth = serving(env, NULL, d, c), **v;
   const char *type;
   int n = 0;
   if (auth == NULL) return NULL;
   type = (*env)->GetBooleanField(env, self, fEnumUsers) ? "user"
      : (*env)->GetBooleanField(env, self, fEnumGlobalGroups) ? "global" : "local";
   v = malloc((nrecs + 1) * sizeof(char *));
   for (int i = 0; i < nrecs; i++) {
      if (of(&recs[i], type, auth)) v[n++] = part(recs[i].t[1]);
   }
   (*env)->SetLongField(env, self, fResumeHandle, 0);
   jobjectArray a = strings(env, v, n);
   free(v);
   return a;
}

/* Local groups of controller c holding AUTH\NAME, or (recursive) a global group that holds it. */
JNIEXPORT jobjectArray JNICALL CLASS(NTAuthenticatorDelegateUserGroupEnum_populateLocalGroups)(JNIEnv *env, jobject self, jstring userDN, jint d, jint c, jboolean recursive) {
   char u[512];
   const char *auth = serving(env, NULL, d, c), **v;
   int n = 0;
   if (auth == NULL) return NULL;
   cstr(env, userDN, u, sizeof u);
   v = malloc((nrecs + 1) * sizeof(char *));
   for (int i = 0; i < nrecs; i++) {
      Rec *l = &recs[i];
      if (!of(l, "local", auth)) continue;
      int in = member(l, u);
      for (int k = 3; !in && recursive && k < l->n; k++) {
         char q[512];
         snprintf(q, sizeof q, "%s", l->t[k]);
         char *bs = strchr(q, '\\');
         if (bs) *bs = 0;
         in = bs && member(find("global", q, bs + 1), u);
      }
      if (in) v[n++] = part(l->t[1]);
   }
   jobjectArray a = strings(env, v, n);
   free(v);
   return a;
}

/* Global groups that hold the user on the named controller. */
JNIEXPORT jobjectArray JNICALL CLASS(NTAuthenticatorDelegateUserGroupEnum_populateGlobalGroups)(JNIEnv *env, jobject self, jstring user, jstring dcName) {
   char u[512], q[1100];
   const char *auth = serving(env, dcName, 0, -1), **v;
   int n = 0;
   if (auth == NULL) return NULL;
   snprintf(q, sizeof q, "%s\\%s", auth, cstr(env, user, u, sizeof u));
   v = malloc((nrecs + 1) * sizeof(char *));
   for (int i = 0; i < nrecs; i++) {
      if (of(&recs[i], "global", auth) && member(&recs[i], q)) v[n++] = part(recs[i].t[1]);
   }
   jobjectArray a = strings(env, v, n);
   free(v);
   return a;
}
