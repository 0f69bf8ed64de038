/* Stand-in for the host configuration tool's status factory interface. */
package dreisoft.tresos.lib2.util;

import java.util.Date;

public interface IOperationStatusFactory<T> {

  T newStatus(String code, Object[] parameters);

  T newStatus(String code, Object[] parameters, Date timeStamp);
}
