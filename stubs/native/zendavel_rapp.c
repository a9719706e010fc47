/*
 * Stand-in for the app's pairing library (libzendavel_rapp.so, a uniffi component loaded through
 * JNA by uniffi.zendavel_rapp.UniffiLib): exports just the symbols UniffiLib calls. Buffers are
 * uniffi RustBuffers (capacity, length, data) allocated with the C heap; the two callback vtables
 * handed in by the app are kept (exported, so a test can see them) for the library's later calls. Built by `mvn test` with gcc into target/native.
 */
#include <stdint.h>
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
