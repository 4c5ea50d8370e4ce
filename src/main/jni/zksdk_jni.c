/*
 * Native side of com.zk.jni.ZKSDKJni: one TCP connection to the game's server, one text line a
 * message with tab-separated fields:
 *   sent:     LOGIN name pwd | REGISTER name pwd | ORDER request | PING | CONSUME info
 *   received: LOGIN code | REGISTER code | ORDER orderInfo orderIdLength | PING code detail
 *             | CONSUME transactionNo amount
 * The Send* calls connect on first use to the address that CInterfaceSetLoginServerInfo gave.
 * CInterfaceRecvMsg, which ZKNetThreadWork calls over and over, hands each line that has arrived
 * to the matching static Recv* method of ZKSDKJni.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define RECV_WAIT_MS 50
#define BUFFER_SIZE 16384

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int sock = -1;
static char login_ip[256];
static int login_port;
static char in_buf[BUFFER_SIZE];
static size_t in_len;

/* Closes the connection, if any. The caller holds lock. */
static void close_locked(void)
{
    if (sock >= 0) {
        close(sock);
        sock = -1;
    }
    in_len = 0;
}

/* Connects to ip:port in place of any open connection; 0 on success, else -1. The caller holds lock. */
static int connect_locked(const char *ip, int port)
{
    struct addrinfo hints, *found, *ai;
    char port_text[16];

    close_locked();
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    snprintf(port_text, sizeof port_text, "%d", port);
    if (getaddrinfo(ip, port_text, &hints, &found) != 0) {
        return -1;
    }
    for (ai = found; ai != NULL && sock < 0; ai = ai->ai_next) {
        sock = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (sock >= 0 && connect(sock, ai->ai_addr, ai->ai_addrlen) != 0) {
            close(sock);
            sock = -1;
        }
    }
    freeaddrinfo(found);
    return sock < 0 ? -1 : 0;
}

/* Sends len bytes, connecting to the login server first when no connection is open.
 * Returns the bytes sent, or -1. */
static jint send_bytes(const char *data, size_t len)
{
    size_t done = 0;
    ssize_t n = 0;

    pthread_mutex_lock(&lock);
    if (sock < 0 && login_port > 0) {
        connect_locked(login_ip, login_port);
    }
    while (sock >= 0 && done < len && (n = send(sock, data + done, len - done, MSG_NOSIGNAL)) > 0) {
        done += (size_t) n;
    }
    if (done < len) {
        close_locked();
    }
    pthread_mutex_unlock(&lock);
    return done == len ? (jint) done : -1;
}

/* Sends one line: command, then each string argument after a tab. */
static jint send_request(JNIEnv *env, const char *command, int count, ...)
{
    size_t size = strlen(command) + 2;
    const char *texts[2];
    jstring strings[2];
    char *line;
    jint result;
    int i;
    va_list args;

    va_start(args, count);
    for (i = 0; i < count; i++) {
        strings[i] = va_arg(args, jstring);
        texts[i] = strings[i] == NULL ? "" : (*env)->GetStringUTFChars(env, strings[i], NULL);
        size += strlen(texts[i]) + 1;
    }
    va_end(args);
    line = malloc(size);
    strcpy(line, command);
    for (i = 0; i < count; i++) {
        strcat(line, "\t");
        strcat(line, texts[i]);
        if (strings[i] != NULL) {
            (*env)->ReleaseStringUTFChars(env, strings[i], texts[i]);
        }
    }
    strcat(line, "\n");
    result = send_bytes(line, strlen(line));
    free(line);
    return result;
}

static void call_static(JNIEnv *env, jclass cls, const char *name, const char *signature, ...)
{
    jmethodID method = (*env)->GetStaticMethodID(env, cls, name, signature);
    va_list args;

    if (method == NULL) {
        return;
    }
    va_start(args, signature);
    (*env)->CallStaticVoidMethodV(env, cls, method, args);
    va_end(args);
}

/* Hands one received line to its Recv* method; unknown or short lines are dropped. */
static void dispatch(JNIEnv *env, jclass cls, char *line)
{
    char *fields[3] = { line, NULL, NULL };
    int count = 1;
    char *tab = line;

    while (count < 3 && (tab = strchr(tab, '\t')) != NULL) {
        *tab++ = '\0';
        fields[count++] = tab;
    }
    if (count >= 2 && strcmp(fields[0], "LOGIN") == 0) {
        call_static(env, cls, "RecvLogin", "(I)V", atoi(fields[1]));
    } else if (count >= 2 && strcmp(fields[0], "REGISTER") == 0) {
        call_static(env, cls, "RecvRegister", "(I)V", atoi(fields[1]));
    } else if (count >= 3 && strcmp(fields[0], "PING") == 0) {
        call_static(env, cls, "RecvPing", "(II)V", atoi(fields[1]), atoi(fields[2]));
    } else if (count >= 3 && strcmp(fields[0], "ORDER") == 0) {
        call_static(env, cls, "RecvAliOrder", "(Ljava/lang/String;I)V",
                    (*env)->NewStringUTF(env, fields[1]), atoi(fields[2]));
    } else if (count >= 3 && strcmp(fields[0], "CONSUME") == 0) {
        call_static(env, cls, "RecvConsume", "(Ljava/lang/String;I)V",
                    (*env)->NewStringUTF(env, fields[1]), atoi(fields[2]));
    }
}

/* Waits a little for what the server sends and dispatches every whole line that has arrived.
 * Returns the number of lines handled, or -1 when the server closed the connection. */
JNIEXPORT jint JNICALL Java_com_zk_jni_ZKSDKJni_CInterfaceRecvMsg(JNIEnv *env, jclass cls)
{
    char lines[BUFFER_SIZE];
    struct pollfd waiting;
    char *line, *end;
    ssize_t n;
    size_t whole;
    jint handled = 0;

    pthread_mutex_lock(&lock);
    waiting.fd = sock;
    pthread_mutex_unlock(&lock);
    if (waiting.fd < 0) {
        usleep(RECV_WAIT_MS * 1000);
        return 0;
    }
    waiting.events = POLLIN;
    if (poll(&waiting, 1, RECV_WAIT_MS) <= 0) {
        return 0;
    }
    pthread_mutex_lock(&lock);
    if (waiting.fd != sock) {
        pthread_mutex_unlock(&lock);
        return 0;
    }
    n = recv(sock, in_buf + in_len, sizeof in_buf - in_len, 0);
    if (n <= 0) {
        close_locked();
        pthread_mutex_unlock(&lock);
        return -1;
    }
    in_len += (size_t) n;
    end = memrchr(in_buf, '\n', in_len);
    whole = end == NULL ? 0 : (size_t) (end - in_buf) + 1;
    memcpy(lines, in_buf, whole);
    memmove(in_buf, in_buf + whole, in_len - whole);
    in_len -= whole;
    if (in_len == sizeof in_buf) {
        in_len = 0; /* a line longer than the buffer is dropped */
    }
    pthread_mutex_unlock(&lock);

    for (line = lines; line < lines + whole && !(*env)->ExceptionCheck(env); line = end + 1) {
        end = memchr(line, '\n', (size_t) (lines + whole - line));
        *end = '\0';
        if (end > line && end[-1] == '\r') {
            end[-1] = '\0';
        }
        dispatch(env, cls, line);
        handled++;
    }
    return handled;
}

JNIEXPORT jint JNICALL Java_com_zk_jni_ZKSDKJni_SendPingMsg(JNIEnv *env, jclass cls)
{
    return send_request(env, "PING", 0);
}

JNIEXPORT void JNICALL Java_com_zk_jni_ZKSDKJni_SendRegisterMsg(JNIEnv *env, jclass cls, jstring name, jstring pwd)
{
    send_request(env, "REGISTER", 2, name, pwd);
}

JNIEXPORT void JNICALL Java_com_zk_jni_ZKSDKJni_SendLoginMsg(JNIEnv *env, jclass cls, jstring name, jstring pwd)
{
    send_request(env, "LOGIN", 2, name, pwd);
}

JNIEXPORT void JNICALL Java_com_zk_jni_ZKSDKJni_SendConsumerMsg(JNIEnv *env, jclass cls, jstring info)
{
    send_request(env, "CONSUME", 1, info);
}

JNIEXPORT void JNICALL Java_com_zk_jni_ZKSDKJni_SendReqOrderMsg(JNIEnv *env, jclass cls, jstring request)
{
    send_request(env, "ORDER", 1, request);
}

JNIEXPORT jint JNICALL Java_com_zk_jni_ZKSDKJni_Add(JNIEnv *env, jclass cls, jint first, jint second)
{
    return first + second;
}

JNIEXPORT void JNICALL Java_com_zk_jni_ZKSDKJni_CInterfaceSetLoginServerInfo(JNIEnv *env, jclass cls, jstring ip, jint port)
{
    const char *text = (*env)->GetStringUTFChars(env, ip, NULL);

    pthread_mutex_lock(&lock);
    snprintf(login_ip, sizeof login_ip, "%s", text);
    login_port = port;
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, ip, text);
}

JNIEXPORT void JNICALL Java_com_zk_jni_ZKSDKJni_CInterfaceConnect(JNIEnv *env, jclass cls, jstring ip, jint port)
{
    const char *text = (*env)->GetStringUTFChars(env, ip, NULL);

    pthread_mutex_lock(&lock);
    connect_locked(text, port);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, ip, text);
}

JNIEXPORT void JNICALL Java_com_zk_jni_ZKSDKJni_CInterfaceClose(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    close_locked();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_zk_jni_ZKSDKJni_CInterfaceIsConnected(JNIEnv *env, jclass cls)
{
    int connected;

    pthread_mutex_lock(&lock);
    connected = sock >= 0;
    pthread_mutex_unlock(&lock);
    return connected;
}

JNIEXPORT jint JNICALL Java_com_zk_jni_ZKSDKJni_CInterfaceIsClosed(JNIEnv *env, jclass cls)
{
    return !Java_com_zk_jni_ZKSDKJni_CInterfaceIsConnected(env, cls);
}

/* POSIX sockets need no start-up; this starts from no connection and an empty buffer. */
JNIEXPORT void JNICALL Java_com_zk_jni_ZKSDKJni_CInterfaceSocketInit(JNIEnv *env, jclass cls)
{
    Java_com_zk_jni_ZKSDKJni_CInterfaceClose(env, cls);
}

JNIEXPORT void JNICALL Java_com_zk_jni_ZKSDKJni_CInterfaceSocketFree(JNIEnv *env, jclass cls)
{
    Java_com_zk_jni_ZKSDKJni_CInterfaceClose(env, cls);
}

/* Sends the first length bytes of data's UTF-8 form as they are; returns the bytes sent, or -1. */
JNIEXPORT jint JNICALL Java_com_zk_jni_ZKSDKJni_CInterfaceSendMsg(JNIEnv *env, jclass cls, jstring data, jint length)
{
    const char *text = (*env)->GetStringUTFChars(env, data, NULL);
    size_t size = strlen(text);
    jint result = send_bytes(text, length >= 0 && (size_t) length < size ? (size_t) length : size);

    (*env)->ReleaseStringUTFChars(env, data, text);
    return result;
}
