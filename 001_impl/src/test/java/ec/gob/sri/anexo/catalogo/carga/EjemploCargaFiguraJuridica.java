/*
 * Runs the catalogue loader by hand against the JDBC URL in the first argument. It prints the
 * result of loading the cache, the list as held in the cache, the map read straight from the
 * table, and the rows for the country code in the second argument. Every call shares one
 * connection, which is opened and closed here.
 */
package ec.gob.sri.anexo.catalogo.carga;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.carga.impl.AdministradorCargaFiguraJuridicaImpl;
import ec.gob.sri.anexo.catalogo.impl.AdministradorFiguraJuridicaImpl;
import ec.gob.sri.anexo.catalogo.modelo.RigFiguraJuridica;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;

/**
 * Ejemplo de uso: java EjemploCargaFiguraJuridica urlJdbc codigoPais
 */
public final class EjemploCargaFiguraJuridica {

	private EjemploCargaFiguraJuridica() {
	}

	public static void main(String[] args) throws SQLException {
		// The try-with-resources closes the connection after all four calls, so none of them may
		// close it itself.
		try (Connection conexion = DriverManager.getConnection(args[0])) {
			AdministradorCargaFiguraJuridicaImpl administrador =
					AdministradorCargaFiguraJuridicaImpl.getInstancia(FuenteEnum.BASE_DATOS);
			System.out.println("Carga: " + administrador.inicializarFiguraJuridica(conexion));
			System.out.println("Lista en cache:");
			imprimir(administrador.obtenerListaFiguraJuridica());
			// False keeps the connection open for the per-country query that follows.
			System.out.println("Mapa: " + AdministradorFiguraJuridicaImpl.consultarTodosMapa(conexion, false));
			System.out.println("Pais " + args[1] + ":");
			// A missing or non-numeric second argument fails here, after the earlier output has
			// already been printed.
			imprimir(administrador.obtenerListaFiguraJuridicaPorPais(conexion, Integer.parseInt(args[1])));
		}
	}

	private static void imprimir(List<RigFiguraJuridica> lista) {
		for (RigFiguraJuridica figura : lista) {
			System.out.println(figura.getCodigoPais() + " " + figura.getIdentificadorFiguraJuridica() + " "
					+ figura.getNombreFiguraJuridica());
		}
	}
}
