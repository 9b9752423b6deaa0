/*
 * Extracts a parameter spec from AlgorithmParameters. It first asks for the generic
 * AlgorithmParameterSpec type. If that throws, it tries each non-null class in extraParams in
 * order. It returns the first spec that succeeds, or null.
 */
package crypto.pbe;

import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;

public class AlgorithmParameterUtil {

    public static AlgorithmParameterSpec findParameterSpec(AlgorithmParameters algorithmParameters, Class[] extraParams) {

        try {
            return algorithmParameters.getParameterSpec(AlgorithmParameterSpec.class);
        }
        catch(Exception e1) {

            // Each failure is swallowed so the search continues. An empty array leads straight to
            // null.
            for(int i=0; i != extraParams.length; i++) {
                if(extraParams[i] != null) {
                    try{
                        return algorithmParameters.getParameterSpec(extraParams[i]);
                    }
                    catch(Exception e2) {}
                }
            }
        }
        return null;

    }

}
