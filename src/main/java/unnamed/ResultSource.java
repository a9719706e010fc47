/*
 * Two public mutable fields, null until assigned; compute receives parameter together with the key
 * and times.
 */
package unnamed;

/**
 * Where an asynchronous result comes from: the calculator that makes it and the parameter it is
 * made with.
 */
public final class ResultSource {
    public ResultCalculator calculator;
    public Object parameter;
}
