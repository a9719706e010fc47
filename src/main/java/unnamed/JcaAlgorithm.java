/*
 * Pairs a JCA Signature algorithm name with an AlgorithmParameterSpec; both fields are final, so
 * an instance can be shared once built.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

/**
 * A signature algorithm as JCA takes it: the Signature name and, for RSASSA-PSS, its parameters.
 */
public final class JcaAlgorithm {
    public final String name;
    public final AlgorithmParameterSpec parameters;

    public JcaAlgorithm(String name, AlgorithmParameterSpec parameters) {
        this.name = name;
        this.parameters = parameters;
    }
}
