package unnamed;

import kotlin.Unit;

public final class ConditionalContentLambda implements hd0 {
    public pr renderer;
    public final byte kind;

    public ConditionalContentLambda(byte value) {
        this.kind = value;
    }

    /**
     * Kind 0 reads o as the container. The default kind ignores o.
     */
    @Override
    public final Object e(Object o, Object obj, Object obj2) {
        mq columnScope = mq.a;
        ft factory = tn0.V;
        pr renderer = this.renderer;
        switch (this.kind) {
            case 0: {
                m71 container = (m71) o;
                zd0 builder = (zd0) obj;
                int mask = (Integer) obj2;
                // When bits 2 and 4 are both clear, one is derived: 4 if builder.g(container) is
                // true, else 2.
                if ((mask & 6) == 0) {
                    mask |= builder.g(container) ? 4 : 2;
                }
                // The second argument is false only when mask & 0x13 equals 18. For example, mask
                // 18 gives false and mask 2 gives true. Otherwise builder.S() runs.
                if (builder.P(mask & 1, (mask & 0x13) != 18)) {
                    jv0 modifier = pn.G(Asn1Prefixes.C(pn.E(Audit.C(vt1.b, Audit.z(builder), true), container)), 20.0F, 8.0F);
                    lq measurePolicy = jq.a(h4.h0(14.0F), CardReaderUtils.TOP_BIAS, builder, 6);
                    int keyHash = Long.hashCode(builder.T);
                    hb1 locals = builder.m();
                    jv0 materialized = iu0.K(builder, modifier);
                    builder.Z();
                    // The node is created through factory only while builder.S is set. Otherwise
                    // j0() reuses the existing one.
                    if (builder.S) {
                        builder.l(factory);
                    } else {
                        builder.j0();
                    }
                    // The h0 calls and a0 keep this order in both kinds, and all run before the
                    // renderer and before q(true).
                    OffsetPacker.h0(CardReaderUtils.A, builder, measurePolicy);
                    OffsetPacker.h0(CardReaderUtils.z, builder, locals);
                    Integer boxedKeyHash = keyHash;
                    OffsetPacker.h0(CardReaderUtils.B, builder, boxedKeyHash);
                    OffsetPacker.a0(builder);
                    OffsetPacker.h0(CardReaderUtils.y, builder, materialized);
                    renderer.e(columnScope, builder, 6);
                    builder.q(true);
                } else {
                    builder.S();
                }
                return Unit.INSTANCE;
            }
            default: {
                zd0 builder = (zd0) obj;
                int mask = (Integer) obj2;
                // Same sequence as kind 0, but it tests mask & 0x11 against 16 and uses gv0.d as
                // the modifier.
                if (builder.P(mask & 1, (mask & 0x11) != 16)) {
                    lq measurePolicy = jq.a(h4.e, CardReaderUtils.TOP_BIAS, builder, 0);
                    int keyHash = Long.hashCode(builder.T);
                    hb1 locals = builder.m();
                    jv0 materialized = iu0.K(builder, gv0.d);
                    builder.Z();
                    if (builder.S) {
                        builder.l(factory);
                    } else {
                        builder.j0();
                    }
                    OffsetPacker.h0(CardReaderUtils.A, builder, measurePolicy);
                    OffsetPacker.h0(CardReaderUtils.z, builder, locals);
                    Integer boxedKeyHash = keyHash;
                    OffsetPacker.h0(CardReaderUtils.B, builder, boxedKeyHash);
                    OffsetPacker.a0(builder);
                    OffsetPacker.h0(CardReaderUtils.y, builder, materialized);
                    renderer.e(columnScope, builder, 6);
                    builder.q(true);
                } else {
                    builder.S();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
