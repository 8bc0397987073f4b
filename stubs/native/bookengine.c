// Stand-in for the book player's native library (lib_name "bookengine"): keeps books under <files dir>/books, answers and deletes them, and calls the player back on launch; no engine renders a book.
#define _XOPEN_SOURCE 500
#include <jni.h>
#include <dirent.h>
#include <fcntl.h>
#include <ftw.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define PLAYER "com/prinorix/bookengine/BookEngineActivity"

/* Writes <context.getFilesDir()>/books into out. */
static int books_dir(JNIEnv *env, jobject context, char *out, size_t size) {
    jobject dir = (*env)->CallObjectMethod(env, context,
            (*env)->GetMethodID(env, (*env)->GetObjectClass(env, context), "getFilesDir", "()Ljava/io/File;"));
    if ((*env)->ExceptionCheck(env) || dir == NULL) return -1;
    jstring path = (*env)->CallObjectMethod(env, dir,
            (*env)->GetMethodID(env, (*env)->GetObjectClass(env, dir), "getAbsolutePath", "()Ljava/lang/String;"));
    if ((*env)->ExceptionCheck(env)) return -1;
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    int n = snprintf(out, size, "%s/books", chars);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    return n > 0 && (size_t) n < size ? 0 : -1;
}

/* Writes <books dir>/<bookId> into out; an id that is empty or would leave the books folder is refused. */
static int book_path(JNIEnv *env, jobject context, jstring bookId, char *out, size_t size) {
    if (bookId == NULL || books_dir(env, context, out, size) != 0) return -1;
    const char *id = (*env)->GetStringUTFChars(env, bookId, NULL);
    size_t len = strlen(out);
    int bad = id[0] == '\0' || strchr(id, '/') != NULL || strcmp(id, ".") == 0 || strcmp(id, "..") == 0;
    int n = bad ? -1 : snprintf(out + len, size - len, "/%s", id);
    (*env)->ReleaseStringUTFChars(env, bookId, id);
    return n > 0 && (size_t) n < size - len ? 0 : -1;
}

/* The context Cocos2dxHelper.init was given (BookManager.init hands it the app's context after loading this library). */
static jobject helper_context(JNIEnv *env) {
    jclass helper = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxHelper");
    if (helper == NULL) return NULL;
    jfieldID field = (*env)->GetStaticFieldID(env, helper, "context", "Landroid/content/Context;");
    if (field == NULL) return NULL;
    jobject context = (*env)->GetStaticObjectField(env, helper, field);
    if (context == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"),
                "BookManager.init has not set up Cocos2dxHelper");
    }
    return context;
}

static int remove_entry(const char *path, const struct stat *st, int flag, struct FTW *ftw) {
    return remove(path);
}

/* Removes a file or a whole folder; a path that does not exist is already removed. */
static void remove_tree(const char *path) {
    struct stat st;
    if (lstat(path, &st) == 0) nftw(path, remove_entry, 16, FTW_DEPTH | FTW_PHYS);
}

JNIEXPORT jboolean JNICALL Java_com_prinorix_bookengine_BookManager_isBookDownloaded(JNIEnv *env, jobject thiz, jstring bookId) {
    char path[4096];
    struct stat st;
    jobject context = helper_context(env);
    if (context == NULL || book_path(env, context, bookId, path, sizeof path) != 0) return JNI_FALSE;
    return stat(path, &st) == 0 && S_ISDIR(st.st_mode) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_prinorix_bookengine_BookManager_deleteBook(JNIEnv *env, jobject thiz, jstring bookId) {
    char path[4096];
    jobject context = helper_context(env);
    if (context == NULL || book_path(env, context, bookId, path, sizeof path) != 0) return;
    remove_tree(path);
}

/* Empties the books folder; the folder itself stays for the next book. */
JNIEXPORT void JNICALL Java_com_prinorix_bookengine_BookManager_deleteAllBooks(JNIEnv *env, jobject thiz) {
    char dir[4096], path[4096];
    jobject context = helper_context(env);
    if (context == NULL || books_dir(env, context, dir, sizeof dir) != 0) return;
    DIR *books = opendir(dir);
    if (books == NULL) return;
    struct dirent *entry;
    while ((entry = readdir(books)) != NULL) {
        if (strcmp(entry->d_name, ".") == 0 || strcmp(entry->d_name, "..") == 0) continue;
        if (snprintf(path, sizeof path, "%s/%s", dir, entry->d_name) < (int) sizeof path) remove_tree(path);
    }
    closedir(books);
}

/* Calls one of the player's static callbacks; returns nonzero when it threw. */
static int call_player(JNIEnv *env, const char *name, const char *signature, ...) {
    jclass player = (*env)->FindClass(env, PLAYER);
    if (player == NULL) return 1;
    jmethodID method = (*env)->GetStaticMethodID(env, player, name, signature);
    if (method == NULL) return 1;
    va_list args;
    va_start(args, signature);
    (*env)->CallStaticVoidMethodV(env, player, method, args);
    va_end(args);
    return (*env)->ExceptionCheck(env);
}

/*
 * Keeps the book: <books>/<bookId>/ with a "version" file holding the assets version (the book's
 * assets are not fetched). Then shows the player's bar with the book's name, or, when the book
 * cannot be kept, closes the player.
 */
JNIEXPORT void JNICALL Java_com_prinorix_bookengine_BookEngineActivity_launchBookWithID(JNIEnv *env, jobject thiz,
        jstring bookId, jstring bookName, jstring bookAssetsPath, jstring bookAssetsVersion, jstring splashPath,
        jfloat globalEffectsVolume, jfloat backgroundMusicVolume, jboolean narrationEnabled, jboolean useAccelerometer) {
    char dir[4096], path[4096], file[4200];
    int kept = books_dir(env, thiz, dir, sizeof dir) == 0 && book_path(env, thiz, bookId, path, sizeof path) == 0
            && (mkdir(dir, 0777) == 0 || access(dir, W_OK) == 0)
            && (mkdir(path, 0777) == 0 || access(path, W_OK) == 0);
    if ((*env)->ExceptionCheck(env)) return;
    if (kept) {
        snprintf(file, sizeof file, "%s/version", path);
        int fd = open(file, O_WRONLY | O_CREAT | O_TRUNC, 0666);
        if (fd >= 0) {
            if (bookAssetsVersion != NULL) {
                const char *version = (*env)->GetStringUTFChars(env, bookAssetsVersion, NULL);
                kept = write(fd, version, strlen(version)) == (ssize_t) strlen(version);
                (*env)->ReleaseStringUTFChars(env, bookAssetsVersion, version);
            }
            kept = close(fd) == 0 && kept;
        } else {
            kept = 0;
        }
    }
    if (!kept) {
        call_player(env, "close", "()V");
        return;
    }
    jstring middle = bookName != NULL ? bookName : (*env)->NewStringUTF(env, "");
    if (call_player(env, "updateHeader", "(Ljava/lang/String;Ljava/lang/String;)V", middle, (*env)->NewStringUTF(env, ""))) return;
    call_player(env, "setTitleBarHidden", "(Z)V", JNI_FALSE);
}

/* Nothing is rendered or held open, so closing the book has nothing to release. */
JNIEXPORT void JNICALL Java_com_prinorix_bookengine_BookEngineActivity_closeBook(JNIEnv *env, jobject thiz) {
}
