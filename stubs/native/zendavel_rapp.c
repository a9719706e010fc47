/*
 * Stand-in for the app's pairing library (libzendavel_rapp.so, a uniffi component loaded through
 * JNA by uniffi.zendavel_rapp.UniffiLib): exports just the symbols UniffiLib calls. Buffers are
 * uniffi RustBuffers (capacity, length, data) allocated with the C heap; the two callback vtables
 * handed in by the app are kept (exported, so a test can see them) for the library's later calls. Built by `mvn test` with gcc into target/native.
 * Pairing: the stand-in plays the other device. A pairing code (6 to 12 digits, as the other device shows it) is
 * answered with the key that device makes for this pairing: 16 bytes mixed from the code and fresh random bytes.
 * Any other code fails the call with CALL_ERROR.
 */
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    uint64_t capacity;
    uint64_t len;
    uint8_t *data;
} RustBuffer;

typedef struct {
    int8_t code;
    RustBuffer error_buf;
} RustCallStatus;

enum { CALL_SUCCESS = 0, CALL_ERROR = 1, CALL_UNEXPECTED_ERROR = 2 };

const void *operation_vault_vtable;
const void *pair_vault_vtable;

RustBuffer ffi_zendavel_rapp_rustbuffer_alloc(uint64_t size, RustCallStatus *status) {
    RustBuffer buffer = {0, 0, NULL};
    if (status != NULL) {
        status->code = CALL_SUCCESS;
    }
    if (size > INT32_MAX) {
        if (status != NULL) {
            status->code = CALL_UNEXPECTED_ERROR;
        }
        return buffer;
    }
    buffer.data = calloc(size == 0 ? 1 : size, 1);
    if (buffer.data == NULL) {
        if (status != NULL) {
            status->code = CALL_UNEXPECTED_ERROR;
        }
        return buffer;
    }
    buffer.capacity = size;
    return buffer;
}

void uniffi_zendavel_rapp_fn_init_callback_vtable_rappoperationvault(const void *vtable) {
    operation_vault_vtable = vtable;
}

void uniffi_zendavel_rapp_fn_init_callback_vtable_rapppairvault(const void *vtable) {
    pair_vault_vtable = vtable;
}

void ffi_zendavel_rapp_rustbuffer_free(RustBuffer buffer, RustCallStatus *status) {
    if (status != NULL) {
        status->code = CALL_SUCCESS;
    }
    free(buffer.data);
}

static uint64_t mix(uint64_t hash, uint8_t byte) {
    hash ^= byte;
    return hash * 0x100000001b3ULL;
}

RustBuffer uniffi_zendavel_rapp_fn_func_pair(RustBuffer code, RustCallStatus *status) {
    RustBuffer key = {0, 0, NULL};
    int valid = code.data != NULL && code.len >= 6 && code.len <= 12;
    for (uint64_t i = 0; valid && i < code.len; i++) {
        valid = code.data[i] >= '0' && code.data[i] <= '9';
    }
    uint8_t nonce[16];
    FILE *random = valid ? fopen("/dev/urandom", "rb") : NULL;
    if (random == NULL || fread(nonce, 1, sizeof nonce, random) != sizeof nonce) {
        valid = 0;
    }
    if (random != NULL) {
        fclose(random);
    }
    if (valid) {
        key = ffi_zendavel_rapp_rustbuffer_alloc(16, status);
    }
    if (!valid || key.data == NULL) {
        status->code = CALL_ERROR;
        free(code.data);
        return key;
    }
    for (int half = 0; half < 2; half++) {
        uint64_t hash = 0xcbf29ce484222325ULL ^ (uint64_t) half;
        for (uint64_t i = 0; i < code.len; i++) {
            hash = mix(hash, code.data[i]);
        }
        for (int i = 0; i < 16; i++) {
            hash = mix(hash, nonce[i]);
        }
        for (int i = 0; i < 8; i++) {
            key.data[half * 8 + i] = (uint8_t) (hash >> (8 * i));
        }
    }
    key.len = 16;
    free(code.data);
    return key;
}
