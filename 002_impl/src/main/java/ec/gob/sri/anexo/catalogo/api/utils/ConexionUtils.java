package ec.gob.sri.anexo.catalogo.api.utils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Cierra los recursos JDBC desde los bloques finally: acepta null (la consulta fallo antes de
 * crearlos) y no lanza, para que los cierres siguientes se ejecuten y la SQLException de la
 * consulta llegue al llamador.
 */
public final class ConexionUtils {

	private ConexionUtils() {
	}

	public static void cerrarResultSet(ResultSet resultSet) {
		cerrar(resultSet);
	}

	public static void cerrarStatement(Statement statement) {
		cerrar(statement);
	}

	public static void cerrarConexion(Connection conexion) {
		cerrar(conexion);
	}

	private static void cerrar(AutoCloseable recurso) {
		try {
			if (recurso != null) {
				recurso.close();
			}
		} catch (Exception e) {
			// Un fallo al cerrar no debe ocultar el resultado ni el error de la consulta.
		}
	}
}
