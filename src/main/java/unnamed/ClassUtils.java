package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class
 */
public final class ClassUtils {
	/**
	 * Creates a list of the names of the interfaces directly implemented
	 * by a class.
	 * @param clazz the class to get the implemented interfaces for
	 * @return a list of the interface names
	 */
	public static List getInterfaceNames(Class clazz) {
		// Direct interfaces only, in declaration order, without inherited ones. The list is empty
		// when there are none.
		final Class[] interfaceArray = clazz.getInterfaces();
		final int interfaceCount =
			(interfaceArray != null ? interfaceArray.length : 0);
		List interfaces = new ArrayList(interfaceCount);
		if (interfaceArray == null) {
			return interfaces;
		}

		for (int i = 0; i < interfaceCount; i++) {
			interfaces.add(interfaceArray[i].getName());
		}
		return interfaces;
	}
}
